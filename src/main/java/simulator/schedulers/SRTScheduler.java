package simulator.schedulers;

import simulator.Process;

/**
 * {@code SRTScheduler} represents a shortest-remaining-time (SRT) scheduler.
 */
public class SRTScheduler extends SJNScheduler {
  /**
   * Initialize shortest-remaining-time (SRT) scheduler.
   */
  public SRTScheduler(Integer defaultTime, Float alpha) {
    super(defaultTime, alpha);
  }

  /**
   * Get instance description.
   *
   * @return instance description
   */
  public String toString() {
    return String.format("ShortestRemainingTtime (SRT) scheduler (default time: %d, alpha: %.2f)",
        defaultTime, alpha);
  }

  /**
   * This method is called when a new process is added to ready queue.
   */
  public void newProcessAdded(Process process) {
    // Asked before the parent's call, which predicts the burst and, on an idle CPU, dispatches this
    // process, so the check below only runs when it arrived while another was executing.
    boolean wasExecuting = system.isExecutingProcess();
    super.newProcessAdded(process);
    if (wasExecuting) {
      priorityComparison++;
      // Preempts only when the newcomer's whole predicted burst is strictly shorter than what
      // remains of the running one; equal values leave the current process running.
      if (process.getPredictedCPUBurstLength()
          < system.getCurrentProcess().getPredictedCPUBurstTimeLeft()) {
        system.getReadyProcesses().remove(process);
        system.assignProcess(process);
      }
    }
  }
}
