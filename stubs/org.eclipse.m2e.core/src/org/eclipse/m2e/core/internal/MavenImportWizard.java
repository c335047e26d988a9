/*
 * Stand-in for m2e (served by no registry here): asks for a root folder and imports each folder under
 * it, the root included, that holds a pom.xml as an open workspace project named after the folder.
 */
package org.eclipse.m2e.core.internal;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IImportWizard;
import org.eclipse.ui.IWorkbench;

public class MavenImportWizard extends Wizard implements IImportWizard {

	private Text rootText;

	public MavenImportWizard() {
		setWindowTitle("Import Maven Projects");
	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
	}

	@Override
	public void addPages() {
		addPage(new WizardPage("mavenProjects", "Maven Projects", null) {
			@Override
			public void createControl(Composite parent) {
				Composite composite = new Composite(parent, SWT.NONE);
				composite.setLayout(new GridLayout(3, false));
				new Label(composite, SWT.NONE).setText("Root Directory:");
				rootText = new Text(composite, SWT.BORDER);
				rootText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
				rootText.addModifyListener(e -> setPageComplete(new File(rootText.getText()).isDirectory()));
				Button browse = new Button(composite, SWT.PUSH);
				browse.setText("Browse...");
				browse.addListener(SWT.Selection, e -> {
					String dir = new DirectoryDialog(getShell()).open();
					if (dir != null) {
						rootText.setText(dir);
					}
				});
				setPageComplete(false);
				setControl(composite);
			}
		});
	}

	@Override
	public boolean performFinish() {
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		try (Stream<Path> files = Files.walk(new File(rootText.getText()).toPath())) {
			List<Path> folders = files.filter(f -> f.getFileName().toString().equals("pom.xml")).map(Path::getParent)
					.collect(Collectors.toList());
			workspace.run(monitor -> {
				for (Path folder : folders) {
					// Each project is named after its folder, while m2e by default names an
					// imported project after its artifactId.
					IProject project = workspace.getRoot().getProject(folder.getFileName().toString());
					if (!project.exists()) {
						IProjectDescription description = workspace.newProjectDescription(project.getName());
						IPath location = IPath.fromFile(folder.toFile());
						// A folder right under the workspace is the project's default location.
						if (!workspace.getRoot().getLocation().equals(location.removeLastSegments(1))) {
							description.setLocation(location);
						}
						project.create(description, monitor);
					}
					// No Maven nature is added here, unlike the m2e import, which sets each
					// imported project up as a Maven project.
					project.open(monitor);
				}
			}, null);
			return true;
		} catch (IOException e) {
			((WizardPage) getStartingPage()).setErrorMessage(e.getMessage());
		} catch (CoreException e) {
			ErrorDialog.openError(getShell(), getWindowTitle(), null, e.getStatus());
		}
		return false;
	}
}
