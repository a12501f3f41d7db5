/*
 * Loads optimus.server.properties from the classpath, publishes ApplicationsApi with Jackson JSON
 * at the address in URLoptimusserver, and then starts a SimulatorThread. It returns the CXF Server
 * so callers can destroy it.
 */
package eu.briveza.optimus.server;

import com.fasterxml.jackson.jaxrs.json.JacksonJsonProvider;

import eu.briveza.optimus.server.api.ApplicationsApi;
import eu.briveza.optimus.server.api.SimulatorThread;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.cxf.endpoint.Server;
import org.apache.cxf.jaxrs.JAXRSServerFactoryBean;

/** Publishes ApplicationsApi at URLoptimusserver of optimus.server.properties and starts the simulator. */
public class OptimusServer {

	public static Server start() throws IOException {
		Properties props = new Properties();
		// If the resource is absent, the stream is null and Properties.load throws
		// NullPointerException.
		try (InputStream in = OptimusServer.class.getClassLoader().getResourceAsStream("optimus.server.properties")) {
			props.load(in);
		}
		JAXRSServerFactoryBean factory = new JAXRSServerFactoryBean();
		factory.setResourceClasses(ApplicationsApi.class);
		factory.setProvider(new JacksonJsonProvider());
		// The address includes host, port and base path; the tests call it at
		// localhost:8080/optimus.
		factory.setAddress(props.getProperty("URLoptimusserver"));
		Server server = factory.create();
		new SimulatorThread().start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start();
	}
}
