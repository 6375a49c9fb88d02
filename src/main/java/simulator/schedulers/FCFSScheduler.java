package simulator.schedulers;

import simulator.Process;

/**
 * {@code FCFSScheduler} represents a first-come-first-served (FCFS) scheduler.
 */
public class FCFSScheduler extends AbstractScheduler {
  /**
   * Get instance description.
   *
   * @return instance description
   */
  public String toString() {
    return "FirstComeFirstServed (FCFS) scheduler";
  }

  /**
   * This method is called when a new process is added.
   */
  public void newProcessAdded(Process process) {
    super.newProcessAdded(process);
    // The process is already in the ready list when this runs; if the CPU is idle it is taken back
    // out before dispatch so it is not queued and running at once.
    if (!system.isExecutingProcess()) {
      system.getReadyProcesses().remove(process);
      system.assignProcess(process);
    }
  }

  /**
   * This method is called when a process CPU burst finished.
   */
  public void processCPUBurstFinished(Process process) {
    super.processCPUBurstFinished(process);
    // Dispatching removes the head, keeping arrival order; with an empty list the CPU simply stays
    // idle.
    if (!system.getReadyProcesses().isEmpty()) {
      Process nextProcess = system.getReadyProcesses().remove(0);
      system.assignProcess(nextProcess);
    }
  }
}
