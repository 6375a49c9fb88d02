package simulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import simulator.schedulers.FCFSScheduler;

public class SimulatorSystemTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void arrivalsIoDeviceAndTurnaround() throws Exception {
		SimulatorSystem system = new SimulatorSystem(new FCFSScheduler());
		// P1 and P2 each run one tick, do two ticks of IO and run one more; P3 arrives at 8 with a
		// two-tick burst.
		String log = Traces.simulate(system, Traces.write(folder,
				"<process id='P1' arrival='0'><cycle burst='1' wait='2'/><cycle burst='1'/></process>"
				+ "<process id='P2' arrival='0'><cycle burst='1' wait='2'/><cycle burst='1'/></process>"
				+ "<process id='P3' arrival='8'><cycle burst='2'/></process>"));
		assertEquals("P1 P2 P3", Traces.finished(system));
		// P3 arrives at 8: moved to the ready list at tick 8, and its ticks before that are no part of
		// its turnaround
		assertTrue(log, log.contains("\n[8] Process added to ready queue. Process id: P3.\n"));
		assertEquals(Integer.valueOf(2), system.getFinishedProcesses().get(2).getStatistics().getTurnaroundTime());
		// P1 and P2 want the IO device at once: P1 has it first and P2 counts a tick of IO waiting
		ProcessStatistics p1 = system.getFinishedProcesses().get(0).getStatistics();
		ProcessStatistics p2 = system.getFinishedProcesses().get(1).getStatistics();
		assertEquals(Integer.valueOf(2), p1.totalIOBurstTime);
		assertEquals(Integer.valueOf(0), p1.totalIOWaitingTime);
		assertEquals(Integer.valueOf(2), p2.totalIOBurstTime);
		assertEquals(Integer.valueOf(1), p2.totalIOWaitingTime);
		assertEquals(Integer.valueOf(1), p2.totalCPUWaitingTime);
		// P1 runs 0-1, P2 1-2; P2 waits for the device until 3, does IO 3-5, runs 5-6, so it turns
		// around in 6.
		assertEquals(Integer.valueOf(6), p2.getTurnaroundTime());
		assertTrue(log, log.contains("\n[5] Process P2 assigned to CPU.\n"));
		// Idle at ticks 2, 4, 6 and 7: both in IO or waiting for it, then nothing until P3
		// arrives.
		assertTrue(log, log.contains("\nSimulation time: 10\nCPU idle time: 4\n"));
	}
}
