package simulator.schedulers;

import simulator.Process;

/**
 * {@code RRScheduler} represents a round-robin (RR) scheduler.
 */
public class RRScheduler extends AbstractScheduler {
  /**
   * Length of each time slice; every dispatch rearms the interrupt timer with it.
   */
  private Integer quantum;

  /**
   * Create a round robin scheduler.
   *
   * @param quantum Specify the interrupt timer quantum
   */
  public RRScheduler(Integer quantum) {
    this.quantum = quantum;
  }

  /**
   * Get instance description.
   *
   * @return instance description
   */
  public String toString() {
    return String.format("RoundRobin (RR) scheduler (quantum: %d)", quantum);
  }

  /**
   * This method is called when a new process is added.
   */
  public void newProcessAdded(Process process) {
    super.newProcessAdded(process);
    if (!system.isExecutingProcess()) {
      system.getReadyProcesses().remove(process);
      system.assignProcess(process);
      // A process dispatched on arrival also gets a full quantum, otherwise it would run without
      // preemption.
      system.setInterruptTimer(quantum);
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
   * This method is called when an interrupt timer timeout.
   */
  public void timerInterrupt(Process process) {
    super.timerInterrupt(process);
    // Only the ready list is consulted here; whether the interrupted process is requeued depends
    // on the system, not this method.
    assignNextProcess();
  }

  /**
   * This method assign next process if there is at least one process
   * in the ready queue.
   */
  void assignNextProcess() {
    // If nothing is waiting, the current process keeps the CPU with a fresh quantum, so a process
    // that arrives meanwhile preempts it at the next expiry.
    if (!system.getReadyProcesses().isEmpty()) {
      Process nextProcess = system.getReadyProcesses().remove(0);
      system.assignProcess(nextProcess);
    }
    system.setInterruptTimer(quantum);
  }
}
