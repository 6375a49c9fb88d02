/*
 * Command-line entry point: it parses options, configures log4j from log_config.xml in the working
 * directory or falls back to the basic console setup, builds the chosen scheduler, reads processes
 * from the XML input file and runs one simulation. RR takes a quantum, while SJN and SRT take a
 * default predicted time and a smoothing factor alpha. An unknown scheduler name or an option
 * parse error prints usage instead of running.
 */
package simulator;

import java.io.File;

import org.apache.commons.cli.BasicParser;
import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;

import simulator.schedulers.AbstractScheduler;
import simulator.schedulers.FCFSScheduler;
import simulator.schedulers.RRScheduler;
import simulator.schedulers.SJNScheduler;
import simulator.schedulers.SRTScheduler;

public class Simulator {
	private static Logger logger = Logger.getLogger(Simulator.class);
	private XMLSimulationReader reader = null;
	private SimulatorSystem system = null;
	private static final String configFileName = "log_config.xml"; 

	
	public static void main(String[] args)
	{
		// With no arguments the parser is never reached and only the help text is printed.
		if (args.length <= 0){
			showUsage();
		} else {

			CommandLineParser parser = new BasicParser();
			try { 
				CommandLine cmd = parser.parse( getOptions(), args);
				File loggerConfigFile = new File(configFileName);
				if (loggerConfigFile.exists()) {
					DOMConfigurator.configure(configFileName);
				} else {
					BasicConfigurator.configure();
				}
				String schedulerType = cmd.getOptionValue("s");
				AbstractScheduler scheduler = null;
				if (schedulerType.equalsIgnoreCase("FCFS")) {
					scheduler = new FCFSScheduler(); 
				} else if(schedulerType.equalsIgnoreCase("RR")) {
					// The quantum defaults to 4 when -q is absent; a non-numeric value makes
					// Integer.valueOf throw NumberFormatException, which the ParseException
					// handler below does not catch.
					scheduler = new RRScheduler(Integer.valueOf(cmd.getOptionValue("q", "4")));
				} else if(schedulerType.equalsIgnoreCase("SRT") || schedulerType.equalsIgnoreCase("SJN")) {
					// -t and -a share the defaults 10 and 0.5 for both prediction-based
					// schedulers.
					Integer time = Integer.valueOf(cmd.getOptionValue("t", "10"));
					Float alpha = Float.valueOf(cmd.getOptionValue("a", "0.5"));
					if(schedulerType.equalsIgnoreCase("SRT")) {
						scheduler = new SRTScheduler(time, alpha);
					} else {
						scheduler = new SJNScheduler(time, alpha);
					}
				} else {
					showUsage();
				}
				if(scheduler != null) {
					SimulatorSystem system = new SimulatorSystem(scheduler);
					XMLSimulationReader reader = new XMLSimulationReader();
				
					// -f is present here because parse() throws ParseException when a required
					// option is missing.
					reader.parse(new File(cmd.getOptionValue("f")));
					system.addProcesses(reader.getProcessData());
					system.startSimulation();
				}
			} catch (ParseException e) {
				showUsage();
			} 
		}
	}
	
	private static Options getOptions() {
		Options options = new Options();
		Option scheduler =	new Option("s","scheduler", true, "Simulation type: FCFS, RR, SJN, SRT");
		// Marking -s and -f required makes parse() throw when either is missing, which sends
		// control to showUsage.
		scheduler.setRequired(true);
		options.addOption(scheduler);
		options.addOption("q", "quantum", true, "Quantum value. Default: 4");
		options.addOption("t", "default_time", true, "Default predicted time. Default: 10");
		options.addOption("a", "alpha", true, "Exponential average smoothing factor. Default: 0.5");
		Option inputFile = new Option("f", "file", true, "Input file name");
		inputFile.setRequired(true);
		options.addOption(inputFile);
		return options;
	}
	
	private static void showUsage() {
		HelpFormatter formatter = new HelpFormatter();
		formatter.printHelp("-s <FCFS | RR | SJN | SRT>  -f <input file name>", Simulator.getOptions());
	}

}
