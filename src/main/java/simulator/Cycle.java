/*
 * Holds one CPU burst length and, except for a process's final cycle, the IO wait that follows it.
 */
package simulator;

class Cycle {
	private int burstTime;
	private int waitTime;
	private boolean last = false;
	
	public boolean isLast() {
		return last;
	}

	/**
	 * The single-argument form marks the final cycle, so no IO wait follows this burst.
	 */
	public Cycle(int burstTime) {
		super();
		this.burstTime = burstTime;
		this.last = true;
	}

	public Cycle(int burstTime, int waitTime) {
		super();
		this.burstTime = burstTime;
		this.waitTime = waitTime;
	}

	public int getBurstTime() {
		return burstTime;
	}

	public int getWaitTime() {
		return waitTime;
	}
}
