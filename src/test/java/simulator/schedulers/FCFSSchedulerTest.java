/*
 * Checks that FCFS runs each process to completion in arrival order.
 */
package simulator.schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import simulator.SimulatorSystem;
import simulator.Traces;

public class FCFSSchedulerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void servesInArrivalOrderWithoutPreemption() throws Exception {
		SimulatorSystem system = new SimulatorSystem(new FCFSScheduler());
		String log = Traces.simulate(system, Traces.write(folder,
				"<process id='P1' arrival='0'><cycle burst='3'/></process>"
				+ "<process id='P2' arrival='1'><cycle burst='3'/></process>"
				+ "<process id='P3' arrival='2'><cycle burst='1'/></process>"));
		// P1 runs 0 to 3; P2 waits from 1 to 3 and runs to 6; P3 waits from 2 to 6 and runs to 7,
		// giving waits of 0, 2 and 4 and a final clock of 7.
		assertEquals("P1 P2 P3", Traces.finished(system));
		assertEquals(Integer.valueOf(7), system.getClock());
		assertEquals(Integer.valueOf(0), system.getFinishedProcesses().get(0).getStatistics().totalCPUWaitingTime);
		assertEquals(Integer.valueOf(2), system.getFinishedProcesses().get(1).getStatistics().totalCPUWaitingTime);
		assertEquals(Integer.valueOf(4), system.getFinishedProcesses().get(2).getStatistics().totalCPUWaitingTime);
		// No running process is preempted under FCFS, so no such line is logged.
		assertFalse(log, log.contains("preempted"));
	}
}
