// Stand-in for the app-description library eu.BriveZa.appManager, which no registry serves.
package eu.BriveZa.appManager;

import com.fasterxml.jackson.core.type.TypeReference;

import eu.BriveZa.appManager.models.HistoryEntry;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** Reads and stores the schema history in an application folder's {@value #HISTORY_FILE}. */
public class HistoryManager {
	public static final String HISTORY_FILE = "history.json";

	private final Path file;

	HistoryManager(Path folder) {
		this.file = folder.resolve(HISTORY_FILE);
	}

	public List<HistoryEntry> getHistory() throws IOException {
		if (!Files.exists(file)) {
			return new ArrayList<>();
		}
		return AppManager.MAPPER.readValue(file.toFile(), new TypeReference<List<HistoryEntry>>() {});
	}

	public void storeHistory(List<HistoryEntry> history) throws IOException {
		Files.createDirectories(file.getParent());
		AppManager.MAPPER.writeValue(file.toFile(), history);
	}
}
