package simulator.schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import simulator.SimulatorSystem;
import simulator.Traces;

public class SRTSchedulerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void shorterNewcomerPreemptsAndEqualOneWaits() throws Exception {
		SimulatorSystem system = new SimulatorSystem(new SRTScheduler(6, 0.5f));
		// C finds the CPU idle at 0; X, predicted 6 against C's 6, waits. C comes back from IO at 2
		// predicted 0.5 * 6 + 0.5 * 1 = 3.5, rounded up to 4, shorter than the 5 left of X's 6
		String log = Traces.simulate(system, Traces.write(folder,
				"<process id='C' arrival='0'><cycle burst='1' wait='1'/><cycle burst='1'/></process>"
				+ "<process id='X' arrival='0'><cycle burst='3'/></process>"));
		// An equal prediction does not preempt the running process.
		assertFalse(log, log.contains("[0] Process C preempted"));
		assertTrue(log, log.contains("\n[2] Process X preempted by process C.\n"));
		assertEquals("C X", Traces.finished(system));
		// C runs 2-3, then X resumes for the 2 ticks it has left and ends at 5.
		assertEquals(Integer.valueOf(5), system.getClock());
		assertTrue(log, log.contains("\nContext switch count: 1\n"));
		assertTrue(log, log.contains("\nNumber of times priorities are compared: 2\n"));
	}
}
