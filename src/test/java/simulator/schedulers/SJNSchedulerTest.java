/*
 * Checks that SJN picks the ready process with the smallest predicted burst, and counts one
 * prediction computation for the one process returning from IO.
 */
package simulator.schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import simulator.Process;
import simulator.SimulatorSystem;
import simulator.Traces;

public class SJNSchedulerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void shortestPredictionGoesNext() throws Exception {
		SimulatorSystem system = new SimulatorSystem(new SJNScheduler(8, 0.75f));
		// C runs one tick, waits for IO and comes back predicted 0.75 * 8 + 0.25 * 1 = 6.25, rounded
		// up to 7, behind A and B, which are predicted the default 8 while X holds the CPU
		String log = Traces.simulate(system, Traces.write(folder,
				"<process id='C' arrival='0'><cycle burst='1' wait='1'/><cycle burst='1'/></process>"
				+ "<process id='X' arrival='0'><cycle burst='5'/></process>"
				+ "<process id='A' arrival='1'><cycle burst='1'/></process>"
				+ "<process id='B' arrival='1'><cycle burst='1'/></process>"));
		// C runs 0 to 1 and is in IO until 2; X keeps the CPU from 1 to 6; at 6 C's 7 beats the 8
		// of A and B, and A then B run ticks 7 and 8.
		assertEquals("X C A B", Traces.finished(system));
		assertTrue(log, log.contains("\n[6] Process C assigned to CPU.\n[7] Process C CPU burst finished.\n"
				+ "[7] Process A assigned to CPU.\n"));
		Process c = system.getFinishedProcesses().get(1);
		Process b = system.getFinishedProcesses().get(3);
		// B never returned from IO, so it keeps the default prediction of 8.
		assertEquals(Integer.valueOf(7), c.getPredictedCPUBurstLength());
		assertEquals(Integer.valueOf(8), b.getPredictedCPUBurstLength());
		assertTrue(log, log.contains("\nNumber of times priority computations are made: 1\n"));
		// Nothing is preempted here, so handing the CPU on after a finished burst counts no
		// switch.
		assertTrue(log, log.contains("\nContext switch count: 0\n"));
	}
}
