/*
 * Opens the perspective in the active window and checks that its page holds the Maven goals view,
 * the console, the project explorer and the outline.
 */
package garsavo.perspective;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import garsavo.views.MavenGoalsView;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.console.IConsoleConstants;
import org.junit.jupiter.api.Test;

public class DevAccPerspectiveTest {

	@Test
	public void perspectiveOpensWithItsViews() throws Exception {
		// showPerspective switches the active window to the perspective and returns that window's
		// page.
		IWorkbenchPage page = PlatformUI.getWorkbench().showPerspective(DevAccPerspective.ID,
				PlatformUI.getWorkbench().getActiveWorkbenchWindow());
		assertNotNull(page.findView(MavenGoalsView.ID));
		assertNotNull(page.findView(IConsoleConstants.ID_CONSOLE_VIEW));
		assertNotNull(page.findView(IPageLayout.ID_PROJECT_EXPLORER));
		assertNotNull(page.findView(IPageLayout.ID_OUTLINE));
	}
}
