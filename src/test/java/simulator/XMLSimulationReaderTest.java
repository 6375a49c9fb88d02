/*
 * Checks XMLSimulationReader against traces/example.xml, field by field from the config block
 * through each process's cycles, and checks that a trace breaking the DTD leaves no process data
 * instead of throwing.
 */
package simulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLSimulationReaderTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void readsConfigProcessesAndCycles() {
		XMLSimulationReader reader = new XMLSimulationReader();
		reader.parse(new File("traces/example.xml"));
		SimulationParameters parameters = reader.getSimulationParameters();
		assertEquals("example", parameters.simName);
		assertTrue(parameters.simDescription.startsWith("Four processes"));
		assertEquals(0, parameters.minArrivalTime);
		assertEquals(6, parameters.maxArrivalTime);
		assertEquals(1, parameters.minLength);
		assertEquals(3, parameters.maxLength);
		assertEquals(2, parameters.minBurstTime);
		assertEquals(8, parameters.maxBurstTime);
		assertEquals(3, parameters.minWaitTime);
		assertEquals(5, parameters.maxWaitTime);

		List<Process> processes = reader.getProcessData();
		assertEquals(4, processes.size());
		Process p2 = processes.get(1);
		assertEquals("P2", p2.getId());
		assertEquals(Integer.valueOf(2), p2.getArrival());
		// Reading sets states: the first process comes back READY, while P2, arriving at 2, stays
		// NEW.
		assertEquals(Process.State.NEW, p2.getProcessState());
		assertEquals(Process.State.READY, processes.get(0).getProcessState());
		List<Cycle> cycles = p2.getCycles();
		assertEquals(3, cycles.size());
		assertEquals(4, cycles.get(0).getBurstTime());
		assertEquals(3, cycles.get(0).getWaitTime());
		// Only a process's final cycle is flagged last, so with three cycles index 1 is not and
		// index 2 is.
		assertFalse(cycles.get(1).isLast());
		assertTrue(cycles.get(2).isLast());
		assertEquals(2, cycles.get(2).getBurstTime());
	}

	@Test
	public void traceBreakingTheDtdIsRefused() throws Exception {
		File trace = Traces.write(folder, "<process id='P1' arrival='0'><cycle burst='1'/></process>");
		// Traces.write puts the whole document on one line, so this regex without DOTALL still
		// spans from the config start tag to its end tag and removes the block the DTD requires.
		String withoutConfig = new String(Files.readAllBytes(trace.toPath()), StandardCharsets.UTF_8)
				.replaceAll("<config>.*</config>", "");
		Files.write(trace.toPath(), withoutConfig.getBytes(StandardCharsets.UTF_8));
		XMLSimulationReader reader = new XMLSimulationReader();
		reader.parse(trace);
		// parse handles the validation failure without throwing, and the process list stays null.
		assertNull(reader.getProcessData());
	}
}
