package simulator.schedulers;

import org.apache.log4j.Logger;

import simulator.Process;
import simulator.SimulatorSystem;

/**
 * {@code AbstractScheduler} represents an abstract, basic scheduler.
 */
public abstract class AbstractScheduler {
  /**
   * Created per instance from the runtime class, so log lines carry the concrete scheduler's name
   * rather than this abstract one.
   */
  private Logger logger = Logger.getLogger(this.getClass());
  /**
   * Stays null until assignToSystem runs; every callback dereferences it, so a scheduler must be
   * assigned before any process arrives.
   */
  SimulatorSystem system = null;

  /**
   * Counters boxed as Integer; each increment allocates or reuses a boxed value rather than
   * mutating in place.
   */
  Integer processAddedCount = 0;
  /**
   * Incremented only by subclasses that compute priorities; stays zero for FCFS and RR.
   */
  Integer priorityComputation = 0;
  /**
   * Incremented only by subclasses that compare a newcomer against the running process.
   */
  Integer priorityComparison = 0;

  /**
   * Get instance description.
   *
   * @return instance description
   */
  public String toString() {
    return "Abstract scheduler";
  }

  /**
   * This method is called when a new process is added to ready processes.
   */
  public void newProcessAdded(Process process) {
    // Counts every arrival, including ones a subclass immediately dispatches without leaving them
    // queued.
    processAddedCount++;
    logger.info(String.format("[%d] Process added to ready queue. Process id: %s.",
        system.getClock(),
        process.getId()));
    logger.debug(String.format("[%d] scheduler.newProcessAdded (%s).",
        system.getClock(),
        process));
  }

  /**
   * This method is called when a process CPU burst finished and it needs CPU again.
   */
  public void processCPUBurstFinished(Process process) {
    logger.info(String.format("[%d] Process %s CPU burst finished.",
        system.getClock(),
        process.getId()));
    logger.debug(String.format("[%d] scheduler.processCPUBurstFinished (%s).",
        system.getClock(),
        process));
  }

  /**
   * This method is called when scheduler is assigned to system.
   */
  public void assignToSystem(SimulatorSystem system) {
    this.system = system;
  }

  /**
   * This method is called when interrupt timer times out.
   */
  public void timerInterrupt(Process process) {
    logger.info(String.format("[%d] Timer interrupt", system.getClock()));
    // The timer can fire with nothing running, so the process argument may be null here.
    if (process != null) {
      logger.info(String.format("[%d] System interrupt timer. Process id: %s.",
          system.getClock(),
          process.getId()));
      logger.debug(String.format("[%d] scheduler.timerInterrupt (%s).",
          system.getClock(),
          process));
    } else {
      logger.debug(String.format("[%d] There are no processes running", system.getClock()));
    }
  }

  /**
   * This method returns process added count.
   */
  public Integer getProcessAddedCount() {
    return processAddedCount;
  }

  /**
   * This method returns priority computation count.
   */
  public Integer getPriorityComputation() {
    return priorityComputation;
  }

  /**
   * This method returns priority comparison count.
   */
  public Integer getPriorityComparison() {
    return priorityComparison;
  }
}
