package simulator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.apache.log4j.Appender;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.rules.TemporaryFolder;

/**
 * Test helper: writes tiny traces beside a copy of the shipped DTD and runs them the way
 * Simulator.main joins the reader, the system and a scheduler.
 */
public final class Traces {
	private Traces() {
	}

	/**
	 * Writes a trace holding the given process elements into the folder, beside traces/simulation.dtd.
	 */
	public static File write(TemporaryFolder folder, String processes) throws IOException {
		// The trace's DOCTYPE names simulation.dtd by a relative path, so it must sit beside the
		// trace; REPLACE_EXISTING lets one test write several traces into the same folder.
		Files.copy(Paths.get("traces", "simulation.dtd"), folder.getRoot().toPath().resolve("simulation.dtd"),
				StandardCopyOption.REPLACE_EXISTING);
		// A fresh name on each call, so traces in one folder never overwrite each other.
		File trace = folder.newFile();
		// The config element must be present or the DTD refuses the trace.
		String xml = "<!DOCTYPE simulation SYSTEM 'simulation.dtd'><simulation name='test'><config>"
				+ "<arrival min='0' max='9'/><length min='1' max='3'/><burst min='1' max='9'/><wait min='1' max='9'/>"
				+ "</config><trace>" + processes + "</trace></simulation>";
		Files.write(trace.toPath(), xml.getBytes(StandardCharsets.UTF_8));
		return trace;
	}

	/**
	 * Reads the trace and runs it on the system, as Simulator.main does, and returns what was logged.
	 */
	public static String simulate(SimulatorSystem system, File trace) {
		XMLSimulationReader reader = new XMLSimulationReader();
		reader.parse(trace);
		StringWriter log = new StringWriter();
		// Only the message and a newline, so tests can match whole lines such as "\n[8] ...\n".
		Appender appender = new WriterAppender(new PatternLayout("%m%n"), log);
		Logger.getRootLogger().addAppender(appender);
		try {
			system.addProcesses(reader.getProcessData());
			system.startSimulation();
		} finally {
			// Removed even when the run throws, or later tests would keep logging into this
			// writer.
			Logger.getRootLogger().removeAppender(appender);
		}
		return log.toString();
	}

	/**
	 * The ids of the finished processes in the order they terminated.
	 */
	public static String finished(SimulatorSystem system) {
		StringBuilder ids = new StringBuilder();
		for (Process p : system.getFinishedProcesses()) {
			ids.append(p.getId()).append(' ');
		}
		// Drops the trailing space; no finished processes gives an empty string.
		return ids.toString().trim();
	}

	/**
	 * Runs Simulator.main and returns what it printed to standard output and standard error.
	 */
	public static String runMain(String... args) {
		PrintStream out = System.out;
		PrintStream err = System.err;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		// Both streams share one buffer, so output and errors keep the order they were written in.
		PrintStream capture = new PrintStream(captured, true);
		System.setOut(capture);
		System.setErr(capture);
		try {
			Simulator.main(args);
		} finally {
			// Restored even when main throws, so later tests print to the real console.
			System.setOut(out);
			System.setErr(err);
		}
		return captured.toString();
	}
}
