// Stand-in for Bukkit's FileConfiguration: top-level YAML settings, read and written with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<>();

	public String getString(String path) {
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		return values.get(path) instanceof Number n ? n.intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(values.get(path));
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if(values.get(path) instanceof List<?> l) {
			l.forEach(value -> list.add(String.valueOf(value)));
		}
		return list;
	}

	/** Replaces every value with the file's; a file that does not parse leaves them as they were. */
	public void load(File file) {
		try {
			// Bad YAML throws SnakeYAML's unchecked exception, not Bukkit's
			// InvalidConfigurationException; an empty file, which Bukkit accepts, makes putAll
			// throw here after clearing.
			Map<String, Object> read = new Yaml().load(Files.readString(file.toPath()));
			values.clear();
			values.putAll(read);
		}catch(IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}

	public void save(File file) {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try {
			Files.writeString(file.toPath(), new Yaml(options).dump(values));
		}catch(IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}
}
