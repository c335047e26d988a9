package garsavo;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.junit.jupiter.api.Test;

public class ActivatorTest {

	@Test
	public void pluginStarts() {
		assertNotNull(Activator.getDefault());
	}
}
