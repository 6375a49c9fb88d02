/*
 * Holds a simulation name, description and min/max ranges with defaults; XMLSimulationReader fills
 * each field except processCount from the file.
 */
package simulator;

/**
 * Parameters read from XML file
 */
public class SimulationParameters {
	public String simName;
	public String simDescription;
	public int processCount = 5;
	public int minArrivalTime = 0;
	public int maxArrivalTime = 25;
	public int minLength = 5;
	public int maxLength = 15;
	public int minBurstTime = 3;
	public int maxBurstTime = 15;
	public int minWaitTime = 10;
	public int maxWaitTime = 25;
	
	public SimulationParameters() {
		simName = "unnamed";
		simDescription = "";
	}
}
