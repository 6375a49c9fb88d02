/*
 * Models a simulated process as a per-tick state machine that moves through NEW, READY, WAITING
 * and TERMINATED along its list of cycles. The system calls run() on each tick the process
 * advances (before arrival, on the CPU or on the IO device) and idle() on each tick it only waits,
 * and both feed its ProcessStatistics. burstTimeLeft counts down the current phase, and when it
 * expires the next phase is picked from cycles[currentCycle]. A predicted burst length can be set
 * from outside, and run() counts it down separately.
 */
package simulator;

import java.util.List;

public class Process {
	public enum State {
		NEW, 	// новый процесс
		READY, 	// готов
		WAITING,// ожидание, ввод/вывод	
		TERMINATED	// завершён
	}
	private String id = "undefined";
	private Integer arrival = 0;
	private ProcessStatistics statistics = new ProcessStatistics();
	private State processState;
	private Integer predictedCPUBurstLength = 0;
	private Integer predictedCPUBurstTimeLeft = 0;
	private Integer burstLength = 0;
	private Integer burstTimeLeft = 0;
	private Integer previousCPUBurstTime = 0;
	private List<Cycle> cycles = null;

	private Integer currentCycle = 0;
	
	public Process(String id, Integer arrival, List<Cycle> cycles) {
		super();
		this.id = id;
		this.arrival = arrival;
		this.cycles = cycles;
		// Arriving at tick 0 or earlier skips NEW and starts the first CPU burst at once.
		// Otherwise the arrival time is counted down as a NEW phase, e.g. arrival 3 turns READY
		// after three run() calls.
		if (arrival <= 0 ) {
			processState = State.READY; 
			initializeBurstValues(cycles.get(0).getBurstTime());
		} else {
			processState = State.NEW;
			initializeBurstValues(arrival);
		}
	}

	public void run() {
		burstTimeLeft--;
		switch (processState) {
		case READY:
			statistics.totalCPUBurstTime++;
			// Stops at -1, so a burst that runs past its prediction leaves the countdown at -1
			// instead of going further negative.
			if (predictedCPUBurstTimeLeft >= 0) {
				--predictedCPUBurstTimeLeft;
			}
			break;
		case WAITING:
			statistics.totalIOBurstTime++;
		}
		if (burstTimeLeft <= 0) {
			switch (processState) {
			case NEW:
				processState = State.READY;
				initializeBurstValues(cycles.get(0).getBurstTime());
				break;
			case READY:
				if(cycles.get(currentCycle).isLast()) {
					processState = State.TERMINATED;
				} else {
					processState = State.WAITING;
					initializeBurstValues(cycles.get(currentCycle).getWaitTime());
				}
				break;
			case WAITING:
				// Records the length of the CPU burst just completed before currentCycle advances;
				// getPreviousCPUBurstTime exposes it.
				previousCPUBurstTime = cycles.get(currentCycle).getBurstTime();
				currentCycle++;
				processState = State.READY;
				initializeBurstValues(cycles.get(currentCycle).getBurstTime());
				break;
			case TERMINATED:
				break;
			}
		}
	}

	public void idle() {
		switch (processState) {
		case READY:
			statistics.totalCPUWaitingTime++;
			break;
		case WAITING:
			statistics.totalIOWaitingTime++;
		}
	}

	public State getProcessState() {
		return processState;
	}

	private void initializeBurstValues(Integer burstLength) {
		this.burstLength = burstLength;
		this.burstTimeLeft = burstLength;
	}

	public String getId() {
		return id;
	}

	public Integer getArrival() {
		return arrival;
	}

	public ProcessStatistics getStatistics() {
		return statistics;
	}

	public Integer getBurstLength() {
		return burstLength;
	}

	public Integer getBurstTimeLeft() {
		return burstTimeLeft;
	}

	public List<Cycle> getCycles() {
		return cycles;
	}
	
	public Integer getCurrentCycle() {
		return currentCycle;
	}

	public Integer getPredictedCPUBurstLength() {
		return predictedCPUBurstLength;
	}

	/**
	 * Setting a prediction also refills its countdown, so run() counts down from the new value.
	 */
	public void setPredictedCPUBurstLength(Integer predictedCPUBurstLength) {
		this.predictedCPUBurstLength = predictedCPUBurstLength;
		this.predictedCPUBurstTimeLeft = predictedCPUBurstLength;
	}

	@Override
	public String toString() {
		return String.format("[%s] state: %s; cycle: %d; burst length: %d; burst time left: %d; predicted burst length: %d; predicted burst time left: %d"
				, id, processState.name(), currentCycle, burstLength, burstTimeLeft, predictedCPUBurstLength, predictedCPUBurstTimeLeft);
	}
	
	public Integer getPreviousCPUBurstTime() {
		return previousCPUBurstTime;
	}
	
	public Integer getPredictedCPUBurstTimeLeft() {
		return predictedCPUBurstTimeLeft;
	}

}
