package garsavo;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Consumer;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * What the tests share: the workspace reset, Maven folders on disk, and driving dialogs that block
 * the UI thread.
 */
public class TestSupport {

	/** Deletes every project and launch configuration. */
	public static void resetWorkspace() throws CoreException {
		for (ILaunchConfiguration cfg : DebugPlugin.getDefault().getLaunchManager().getLaunchConfigurations()) {
			cfg.delete();
		}
		for (IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
			project.delete(true, true, null);
		}
	}

	/** A new folder holding one sub-folder with a pom.xml per name. */
	public static File mavenFolders(String... names) throws Exception {
		File root = Files.createTempDirectory("devacc").toFile();
		for (String name : names) {
			File folder = new File(root, name);
			folder.mkdirs();
			Files.writeString(new File(folder, "pom.xml").toPath(), "<project/>");
		}
		return root;
	}

	public static void processEvents() {
		Display display = Display.getCurrent();
		while (display.readAndDispatch()) {
		}
	}

	/** Runs the action on the shell with the given title once it is open. */
	public static void whenShellOpens(final String title, final Consumer<Shell> action) {
		final Display display = Display.getCurrent();
		display.timerExec(100, new Runnable() {
			@Override
			public void run() {
				for (Shell shell : display.getShells()) {
					if (shell.isVisible() && shell.getText().contains(title)) {
						action.accept(shell);
						return;
					}
				}
				display.timerExec(100, this);
			}
		});
	}

	/** The first control of the type, and with the label when it is a button, under the composite. */
	public static <T extends Control> T find(Composite composite, Class<T> type, String label) {
		for (Control child : composite.getChildren()) {
			if (type.isInstance(child) && (label == null || ((Button) child).getText().replace("&", "").equals(label))) {
				return type.cast(child);
			}
			T found = child instanceof Composite ? find((Composite) child, type, label) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
