/*
 * Checks round-robin with a quantum of 2: an expired quantum sends the running process behind
 * those waiting, and a process with nobody waiting keeps the CPU.
 */
package simulator.schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import simulator.SimulatorSystem;
import simulator.Traces;

public class RRSchedulerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void expiredQuantumSendsTheProcessToTheTail() throws Exception {
		SimulatorSystem system = new SimulatorSystem(new RRScheduler(2));
		String log = Traces.simulate(system, Traces.write(folder,
				"<process id='P1' arrival='0'><cycle burst='3'/></process>"
				+ "<process id='P2' arrival='0'><cycle burst='3'/></process>"
				+ "<process id='P3' arrival='0'><cycle burst='1'/></process>"));
		// P1 runs 0 to 2 and yields to P2, P2 runs 2 to 4 and yields to P3, P3 finishes at 5, then
		// P1 and P2 each need one more tick, ending at 6 and 7.
		assertTrue(log, log.contains("\n[2] Process P1 preempted by process P2.\n"));
		assertTrue(log, log.contains("\n[4] Process P2 preempted by process P3.\n"));
		assertTrue(log, log.contains("\n[5] Process P1 assigned to CPU.\n"));
		assertEquals("P3 P1 P2", Traces.finished(system));
		assertEquals(Integer.valueOf(7), system.getClock());
	}

	@Test
	public void processAloneGetsAFreshQuantum() throws Exception {
		SimulatorSystem system = new SimulatorSystem(new RRScheduler(2));
		String log = Traces.simulate(system, Traces.write(folder,
				"<process id='P1' arrival='0'><cycle burst='10'/></process>"
				+ "<process id='P2' arrival='5'><cycle burst='2'/></process>"));
		// P1 runs alone past the quantum ends at 2 and 4; P2 arrives at 5, so the end at 6 hands
		// over, P2 finishes at 8 and P1 runs its last 4 ticks to 12.
		assertTrue(log, log.contains("\n[6] Process P1 preempted by process P2.\n"));
		assertTrue(log, log.contains("\n[8] Process P1 assigned to CPU.\n"));
		// Only the preemption at 6 counts as a switch.
		assertTrue(log, log.contains("\nContext switch count: 1\n"));
		assertEquals("P2 P1", Traces.finished(system));
		assertEquals(Integer.valueOf(12), system.getClock());
	}
}
