// Stand-in for the app-description library eu.BriveZa.appManager, which no registry serves.
package eu.BriveZa.appManager;

import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.annotation.Nulls;
import com.fasterxml.jackson.databind.ObjectMapper;

import eu.BriveZa.appManager.exceptions.AppManagerException;
import eu.BriveZa.appManager.exceptions.DECIDEValidationException;
import eu.BriveZa.appManager.models.AppDescription;
import eu.BriveZa.appManager.models.Microservice;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.stream.Stream;

/**
 * Binds to an application folder holding the description in {@value #DESCRIPTION_FILE}.
 * The app hub is a sign-in git host; here a local folder stands in for it, named by the system
 * property {@value #HUB_PROPERTY} (default "examples"), one sub-folder per application.
 */
public class AppManager {
	public static final String DESCRIPTION_FILE = "application.json";
	public static final String HUB_PROPERTY = "appmanager.hub";

	static final ObjectMapper MAPPER = new ObjectMapper();
	static {
		MAPPER.configOverride(List.class).setSetterInfo(JsonSetter.Value.forValueNulls(Nulls.AS_EMPTY));
	}

	private final Path folder;

	private AppManager(Path folder) {
		this.folder = folder;
	}

	/** Binds to the folder; it need not exist yet, but must not be a plain file. */
	public static AppManager open(Path folder) throws AppManagerException {
		if (Files.exists(folder) && !Files.isDirectory(folder)) {
			throw new AppManagerException("Not an application folder: " + folder, null);
		}
		return new AppManager(folder);
	}

	/** Copies the hub application named by the URL's last path segment into folder and opens it. */
	public static AppManager open(String url, String user, String password, Path folder) throws AppManagerException {
		String path = url.replaceAll("/+$", "");
		String name = path.substring(path.lastIndexOf('/') + 1);
		Path source = Paths.get(System.getProperty(HUB_PROPERTY, "examples"), name);
		try (Stream<Path> files = Files.walk(source)) {
			for (Path file : (Iterable<Path>) files::iterator) {
				Path target = folder.resolve(source.relativize(file).toString());
				if (Files.isDirectory(file)) {
					Files.createDirectories(target);
				} else {
					Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		} catch (IOException e) {
			throw new AppManagerException("Cannot fetch " + url + " from the hub", e);
		}
		return open(folder);
	}

	public AppDescription getAppDescription() throws IOException, DECIDEValidationException {
		AppDescription description = MAPPER.readValue(folder.resolve(DESCRIPTION_FILE).toFile(), AppDescription.class);
		for (Microservice ms : description.getMicroservices()) {
			if (ms.getId() == null || ms.getId().isEmpty()) {
				throw new DECIDEValidationException("A microservice has no id");
			}
		}
		return description;
	}

	public HistoryManager getHistoryManager() {
		return new HistoryManager(folder);
	}
}
