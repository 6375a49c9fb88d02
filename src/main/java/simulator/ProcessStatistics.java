/*
 * Per-process tick counters filled by Process.run and idle; the turnaround time is the sum of all
 * four.
 */
package simulator;

public class ProcessStatistics {
	public Integer totalCPUBurstTime = 0; 
	public Integer totalIOBurstTime = 0;
	public Integer totalCPUWaitingTime = 0;
	public Integer totalIOWaitingTime = 0;
	
	public Integer getTurnaroundTime() {
		return totalCPUBurstTime + totalCPUWaitingTime + totalIOBurstTime + totalIOWaitingTime;
	}
}
