/*
 * Drives the tick-based simulation: processes move between four lists (not yet ready, ready,
 * waiting for IO, finished), and at most one process holds the CPU. Each tick first reports a
 * burst that finished last tick and an expired interrupt timer to the scheduler, moves processes
 * that turned READY into the ready list, advances every process by one tick, and then releases the
 * current process if it blocked or terminated. assignProcess and setInterruptTimer change CPU
 * ownership and the timer from outside the loop. At the end it logs utilization, counters and
 * per-process times.
 */
package simulator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

import simulator.schedulers.AbstractScheduler;

public class SimulatorSystem {

	private Logger logger = Logger.getLogger(getClass());
	private AbstractScheduler scheduler = null;
	/**
	 * Every added process starts here; ones already READY move to the ready list on the first
	 * tick, and NEW ones are run each tick to count down their arrival.
	 */
	ArrayList<Process> undefinedProcesses = new ArrayList<Process>();
	ArrayList<Process> readyProcesses = new ArrayList<Process>();
	ArrayList<Process> waitingProcesses = new ArrayList<Process>();
	ArrayList<Process> finishedProcesses = new ArrayList<Process>();
	private Process currentProcess;

	private Integer clock = 0;
	private Integer cpuIdleTime = 0;
	/**
	 * -1 means no timer is armed. E.g. a value of 3 set during tick t drops to 0 at the end of
	 * tick t+2, so timerInterrupt fires at the start of tick t+3, and the final decrement then
	 * returns the timer to -1.
	 */
	private Integer interruptTimer = -1;
	private Integer contextSwitchCount = 0;
	private Integer processCount = 0;
	

	public SimulatorSystem(AbstractScheduler scheduler) {
		super();
		this.scheduler = scheduler;
		scheduler.assignToSystem(this);
	}
	
	public void addProcesses(List<Process> processes) {
		for(Process p : processes) {
			processCount++;
			undefinedProcesses.add(p);
		}
	}
	

	public void startSimulation() {
		logger.info("Scheduler used: " + scheduler);
		Process finishedProcess = null;
		// Keeps looping while any list holds a process or the CPU still runs a READY process.
		while (moreProcesses() || isExecutingProcess()) {
			if (finishedProcess != null) {
				scheduler.processCPUBurstFinished(finishedProcess);
				finishedProcess =null;
			}
			if (interruptTimer == 0) {
				scheduler.timerInterrupt(currentProcess);
			}
			// Queues are moved first so a process that turned READY last tick can be scheduled in
			// this tick.
			initialQueueCheck();
			finalQueueCheck();
			if (currentProcess != null) {
				currentProcess.run();
			} else {
				cpuIdleTime++;
			}
			// A process that left READY during its run is released: a blocked one joins the
			// waiting list, a terminated one the finished list, and the scheduler is told at the
			// start of the next tick.
			if (currentProcess != null && currentProcess.getProcessState() != Process.State.READY) {
				switch (currentProcess.getProcessState()) {
				case WAITING:
					waitingProcesses.add(currentProcess);
					break;
				case TERMINATED:
					finishedProcesses.add(currentProcess);
				}
				finishedProcess = currentProcess;
				currentProcess = null;
			}
			if(interruptTimer >= 0) {
				--interruptTimer;
			}
			++clock;
		}
		// Reports the last released process, which the loop exits before handling; this is null
		// when, for example, no processes were added.
		scheduler.processCPUBurstFinished(finishedProcess);
		logger.info(String.format("[%d] Simulation finished.", clock));
		logger.info("");
		outputStatistics();
	}
	
	private void outputStatistics() {
		Integer finishedProcessCount = finishedProcesses.size();
		logger.info("Number of processes: " + processCount);
		if (!processCount.equals(finishedProcessCount)){
			logger.info("NB! Finished process count not equal to number of processes added to the system. All statistics will be calculated using finished process count: " + finishedProcessCount);
		}
		logger.info("Simulation time: " + clock);
		logger.info(String.format("CPU idle time: %d", cpuIdleTime));
		// Utilization is the non-idle share of all ticks, e.g. 20 idle ticks out of 100 gives
		// 80.00%; with a clock of 0 the division yields NaN.
		Float cpuUtilization = new Float(100f - (100f * (new Float(cpuIdleTime)/clock)));
		logger.info(String.format("CPU utilization: %.2f%%", cpuUtilization));
		logger.info("Context switch count: " + contextSwitchCount);
		logger.info("Number of times a new process is added to the ready queue: " + scheduler.getProcessAddedCount());
		logger.info("Number of times priority computations are made: " + scheduler.getPriorityComputation());
		logger.info("Number of times priorities are compared: " + scheduler.getPriorityComparison());
		logger.info(String.format("Throughput: %d processes per %d ticks", finishedProcessCount, clock));
		Float averageCPUWaitingTime = new Float(0f);
		Float averageIOWaitingTime = new Float(0f);
		for(Process p : finishedProcesses) {
			logger.info(String.format("Process %s statistics:", p.getId()));
			logger.info(String.format("\tTotal CPU burst time: %d", p.getStatistics().totalCPUBurstTime));
			logger.info(String.format("\tTotal CPU waiting time: %d", p.getStatistics().totalCPUWaitingTime));
			logger.info(String.format("\tTotal IO time: %d", p.getStatistics().totalIOBurstTime));
			logger.info(String.format("\tTotal IO waiting time: %d", p.getStatistics().totalIOWaitingTime));
			logger.info(String.format("\tTurnaround time: %d", p.getStatistics().getTurnaroundTime()));
			// Averages divide by the finished count rather than processCount, so unfinished
			// processes are left out.
			averageCPUWaitingTime += new Float(p.getStatistics().totalCPUWaitingTime)/finishedProcessCount;
			averageIOWaitingTime += new Float(p.getStatistics().totalIOWaitingTime)/finishedProcessCount;
		}
		
		logger.info(String.format("Average CPU waiting time: %.2f", averageCPUWaitingTime));
		logger.info(String.format("Average IO waiting time: %.2f", averageIOWaitingTime));
	}

	private void initialQueueCheck() {
		moveToReadyQueue(undefinedProcesses);
		moveToReadyQueue(waitingProcesses);
	}

	private void finalQueueCheck() {
		for (Process p : undefinedProcesses ) {
			p.run();
		}
		for (Process p : readyProcesses) {
			p.idle();
		}
		// only the first waiting process gets the IO device, the rest wait for it
		if (!waitingProcesses.isEmpty()) {
			waitingProcesses.get(0).run();
			for(int i=1; i<waitingProcesses.size(); ++i) {
				waitingProcesses.get(i).idle();
			}

		}
	}

	/**
	 * Removing through the iterator lets the source list shrink while it is walked; each moved
	 * process is appended to the ready list and reported to the scheduler once.
	 */
	private void moveToReadyQueue(ArrayList<Process> src) {
		Iterator<Process> i = src.iterator();
		while (i.hasNext()) {
			Process p = i.next();
			if (p.getProcessState() == Process.State.READY) {
				i.remove();
				readyProcesses.add(p);
				scheduler.newProcessAdded(p);
			}
		}
	}
	
	public void setInterruptTimer(Integer value) {
		this.interruptTimer = value;
	}
	
	/**
	 * A still-running current process goes back on the ready list and counts as a context switch;
	 * the return value is whatever was current before, null when the CPU was free.
	 */
	public Process assignProcess(Process process) {
		Process previousProcess = this.currentProcess;
		if (isExecutingProcess()) {
			contextSwitchCount++;
			readyProcesses.add(previousProcess);
			logger.info(String.format("[%d] Process %s preempted by process %s.", clock, previousProcess.getId(), process.getId()));
			logger.debug(String.format("[%d] %s ==> %s.", clock, previousProcess, process));
		} 
		this.currentProcess = process;
		logger.info(String.format("[%d] Process %s assigned to CPU.", clock, process.getId()));
		logger.debug(String.format("[%d] %s.", clock, process));
		return previousProcess;
	}
	
	public ArrayList<Process> getFinishedProcesses() {
		return finishedProcesses;
	}
	
	public ArrayList<Process> getReadyProcesses() {
		return readyProcesses;
	}

	public ArrayList<Process> getUndefinedProcesses() {
		return undefinedProcesses;
	}
	
	public ArrayList<Process> getWaitingProcesses() {
		return waitingProcesses;
	}

	/**
	 * Checks only the three active lists; the process on the CPU is checked separately by
	 * isExecutingProcess.
	 */
	public boolean moreProcesses() {
		if (undefinedProcesses.isEmpty() && waitingProcesses.isEmpty() && readyProcesses.isEmpty()) {
			return false;
		}
		return true;
	}
	
	public boolean isExecutingProcess() {
		if (currentProcess != null && currentProcess.getProcessState() == Process.State.READY) {
			return true;
		}
		return false;
	}
	
	public Integer getClock() {
		return clock;
	}
	
	public Process getCurrentProcess() {
		return currentProcess;
	}

	public Integer getInterruptTimer() {
		return interruptTimer;
	}
	
	
}
