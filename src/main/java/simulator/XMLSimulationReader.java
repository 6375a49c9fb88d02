/*
 * Reads a simulation XML file with JDOM into two results: SimulationParameters, taken from the
 * root's name, description and config children, and a Process list, taken from the trace element's
 * process children and their cycle children. parse() must run before the getters. It clears both
 * results first, so after a failed parse the getters return null. Parse and IO errors are printed
 * rather than rethrown.
 */
package simulator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Get configuration parameters and list of processes from XML file
 */
public class XMLSimulationReader {
	private SimulationParameters simulationParameters = null;
	private List<Process> processData = null;
	
	private List<Process> parseProcesses(Element trace) {
		List<Process> result = new ArrayList<Process>();
		// Each process needs id and arrival attributes; a missing or non-numeric arrival makes
		// Integer.valueOf throw.
		List<Element> processes = trace.getChildren("process");
		String id;
		Integer arrival;
		for (Element process : processes) {
			id = process.getAttributeValue("id"); 
			arrival = Integer.valueOf(process.getAttributeValue("arrival"));
			result.add(new Process(id, arrival, parseCycles(process.getChildren("cycle"))));
		}
		return result;
	}

	private List<Cycle> parseCycles(List<Element> cycles) {
		List<Cycle> result = new ArrayList<Cycle>();
		// A cycle with no wait attribute becomes the final cycle, e.g. burst="4" alone ends the
		// process after that burst; document order of the cycle elements is kept.
		for(Element cycle : cycles) {
			String burst = cycle.getAttributeValue("burst");
			String wait = cycle.getAttributeValue("wait");
			if(wait == null) {
				result.add(new Cycle(Integer.valueOf(burst)));
			} else {
				result.add(new Cycle(Integer.valueOf(burst), Integer.valueOf(wait)));
			}
		}
		return result;
	}

	private SimulationParameters parseSimulationParameters(Element eRoot) {
		SimulationParameters simParameters = new SimulationParameters();
		simParameters.simName = eRoot.getAttributeValue("name");  
		simParameters.simDescription = eRoot.getChildText("description");
		//config section
		Element eConfig = eRoot.getChild("config");
		// Each of arrival, length, burst and wait must exist under config with both min and max
		// attributes, or this throws.
		simParameters.maxArrivalTime = Integer.valueOf(eConfig.getChild("arrival").getAttributeValue("max"));
		simParameters.minArrivalTime = Integer.valueOf(eConfig.getChild("arrival").getAttributeValue("min"));
		simParameters.maxLength = Integer.valueOf(eConfig.getChild("length").getAttributeValue("max"));
		simParameters.minLength = Integer.valueOf(eConfig.getChild("length").getAttributeValue("min"));
		simParameters.maxBurstTime = Integer.valueOf(eConfig.getChild("burst").getAttributeValue("max"));
		simParameters.minBurstTime = Integer.valueOf(eConfig.getChild("burst").getAttributeValue("min"));
		simParameters.maxWaitTime = Integer.valueOf(eConfig.getChild("wait").getAttributeValue("max"));
		simParameters.minWaitTime = Integer.valueOf(eConfig.getChild("wait").getAttributeValue("min"));
		return simParameters;
	}
	
	public void parse(File input) {
		simulationParameters = null;
		processData = null;
		try {
			// The true flag turns on DTD validation, so documents that fail validation are
			// rejected as JDOMException; external general entities are switched off before
			// building.
			SAXBuilder builder = new SAXBuilder(true);
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			Document xmlDoc = builder.build(input);
			Element eSimulation = xmlDoc.getRootElement();
			simulationParameters = parseSimulationParameters(eSimulation);
			Element traceElement = eSimulation.getChild("trace");
			processData = parseProcesses(traceElement); 
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (JDOMException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public List<Process> getProcessData() {
		return processData;
	}
	
	public SimulationParameters getSimulationParameters() {
		return simulationParameters;
	}


}
