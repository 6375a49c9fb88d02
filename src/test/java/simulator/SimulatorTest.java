/*
 * Runs Simulator.main through Traces.runMain, which captures standard output and error together,
 * and checks the printed text: the scheduler banner, event lines, end statistics, the usage text
 * for bad arguments, and how the -q, -t and -a options or their defaults appear in the banner.
 */
package simulator;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SimulatorTest {
	private static final String EXAMPLE = "traces/example.xml";

	@Test
	public void runPrintsEventsAndStatisticsAsLogConfigSays() {
		String out = Traces.runMain("-s", "FCFS", "-f", EXAMPLE);
		// log_config.xml: messages alone, INFO and up, no warnings from log4j
		assertTrue(out, out.startsWith("Scheduler used: FirstComeFirstServed (FCFS) scheduler\n"));
		assertTrue(out, out.contains("\n[6] Process P2 assigned to CPU.\n"));
		// The example trace keeps the FCFS CPU busy for all 32 ticks, and FCFS reports no context
		// switches.
		assertTrue(out, out.contains("\nSimulation time: 32\nCPU idle time: 0\n"));
		assertTrue(out, out.contains("\nContext switch count: 0\n"));
		assertTrue(out, out.contains("\nProcess P1 statistics:\n"));
		assertTrue(out, out.contains("\nAverage CPU waiting time: 11.00\nAverage IO waiting time: 0.00\n"));
		assertFalse(out, out.contains("scheduler.newProcessAdded"));
		assertFalse(out, out.contains("log4j:WARN"));
	}

	@Test
	public void missingOrUnknownOptionsPrintUsage() {
		// No arguments, an unknown scheduler name, a missing -f and a missing -s must each stop
		// before any simulation runs.
		String[][] calls = { {}, { "-s", "LIFO", "-f", EXAMPLE }, { "-s", "FCFS" }, { "-f", EXAMPLE } };
		for (String[] args : calls) {
			String out = Traces.runMain(args);
			assertTrue(out, out.startsWith("usage: -s <FCFS | RR | SJN | SRT>  -f <input file name>"));
			assertFalse(out, out.contains("Simulation finished"));
		}
	}

	@Test
	public void optionsAndDefaultsReachTheScheduler() {
		// Without -q the round-robin quantum is 4; without -t and -a the SJN defaults are 10 and
		// 0.50.
		assertTrue(Traces.runMain("-s", "RR", "-f", EXAMPLE).startsWith("Scheduler used: RoundRobin (RR) scheduler (quantum: 4)"));
		assertTrue(Traces.runMain("-s", "RR", "-q", "2", "-f", EXAMPLE).contains("(quantum: 2)"));
		assertTrue(Traces.runMain("-s", "SJN", "-f", EXAMPLE).contains("SJN) scheduler (default time: 10, alpha: 0.50)"));
		assertTrue(Traces.runMain("-s", "SRT", "-t", "5", "-a", "0.25", "-f", EXAMPLE)
				.contains("SRT) scheduler (default time: 5, alpha: 0.25)"));
	}
}
