package simulator.schedulers;

import org.apache.log4j.Logger;

import simulator.Process;

/**
 * {@code SJNScheduler} represents a shortest-job-next (SJN) scheduler.
 */
public class SJNScheduler extends AbstractScheduler {
  private Logger logger = Logger.getLogger(this.getClass());

  Integer defaultTime;
  Float alpha;

  /**
   * Initialize a shortest-job-next (SJN) scheduler.
   *
   * @param defaultTime Specifies default CPU time assigned to process
   * @param alpha Specifies alpha parameter
   */
  public SJNScheduler(Integer defaultTime, Float alpha) {
    this.defaultTime = defaultTime;
    this.alpha = alpha;
  }

  /**
   * Get instance description.
   *
   * @return instance description
   */
  public String toString() {
    return String.format("ShortestJobNext (SJN) scheduler (default time: %d, alpha: %.2f)",
        defaultTime, alpha);
  }

  /**
   * This method is called when a new process is added.
   */
  public void newProcessAdded(Process process) {
    super.newProcessAdded(process);
    // Prediction must happen before any dispatch decision, because both this class and SRT compare
    // predicted lengths.
    predictNextBurstLength(process);
    logger.debug(String.format("[%d] Next CPU burst length predicted: %d.",
        system.getClock(),
        process.getPredictedCPUBurstLength()));

    if (!system.isExecutingProcess()) {
      // Removed first so the dispatched process is not also left in the ready list.
      system.getReadyProcesses().remove(process);
      system.assignProcess(process);
    }
  }

  /**
   * This method is called when a process CPU burst finished.
   */
  public void processCPUBurstFinished(Process process) {
    super.processCPUBurstFinished(process);
    assignNextProcess();
  }

  /**
   * Assign next process to CPU.
   */
  void assignNextProcess() {
    if (!system.getReadyProcesses().isEmpty()) {
      // Called only with a non-empty ready list, which getProcessWithMinimalBurstTime requires for
      // its get(0).
      Process nextProcess = getProcessWithMinimalBurstTime();
      system.getReadyProcesses().remove(nextProcess);
      system.assignProcess(nextProcess);
    }
  }

  /**
   * Get process with minimal predicted burst time from the ready queue.
   *
   * @return process with minimal predicted burst time
   */
  private Process getProcessWithMinimalBurstTime() {
    Process nextProcess = system.getReadyProcesses().get(0);
    for (int i = 1; i < system.getReadyProcesses().size(); i++) {
      // Strict less-than keeps the earliest queued process on ties, so equal predictions fall back
      // to arrival order.
      if (system.getReadyProcesses().get(i).getPredictedCPUBurstTimeLeft()
          < nextProcess.getPredictedCPUBurstTimeLeft()) {
        nextProcess = system.getReadyProcesses().get(i);
      }
    }
    return nextProcess;
  }

  /**
   * Predict next CPU burst time for process.
   *
   * @param process Specifies process, for those next burst has to be predicted
   */
  void predictNextBurstLength(Process process) {
    // A process with no completed cycle has no history, so it gets the fixed default instead of a
    // weighted estimate.
    if (process.getCurrentCycle() == 0) {
      process.setPredictedCPUBurstLength(defaultTime);
    } else {
      priorityComputation++;
      // :TODO: is it correct to count priority computation once the process is added?
      Float predictedBurstLength = alpha * process.getPredictedCPUBurstLength()
          + (1 - alpha) * process.getPreviousCPUBurstTime();
      process.setPredictedCPUBurstLength((int) Math.ceil(predictedBurstLength));
    }
  }
}
