/*
 * Turns a cumulative experience total into a level and a fraction toward the next level, by
 * subtracting each level's cost in turn until the rest no longer covers it.
 */
package com.galrerio.simple_sr.screen;

public final class MachineExperienceDisplay {
	private MachineExperienceDisplay() {
	}

	public static int level(int experience) {
		int level = 0;
		int remaining = experience;
		while (remaining >= pointsForNextLevel(level)) {
			remaining -= pointsForNextLevel(level);
			level++;
		}
		return level;
	}

	public static float progress(int experience) {
		int level = 0;
		int remaining = experience;
		while (remaining >= pointsForNextLevel(level)) {
			remaining -= pointsForNextLevel(level);
			level++;
		}
		return Math.min(1.0F, remaining / (float) pointsForNextLevel(level));
	}

	/**
	 * Costs are 7 at level 0, 37 at level 15 and 112 at level 30. So 10 experience gives level 1
	 * with progress 3/9.
	 */
	private static int pointsForNextLevel(int level) {
		if (level <= 15) {
			return 2 * level + 7;
		}
		if (level <= 30) {
			return 5 * level - 38;
		}
		return 9 * level - 158;
	}
}
