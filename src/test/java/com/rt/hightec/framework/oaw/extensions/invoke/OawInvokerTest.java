/*
 * Runs OawInvoker against the bundled example workflow and against temporary workflow files. It
 * captures System.out to check the printed greeting, and asserts the returned HTStatus tree or the
 * exception thrown. Each run first redirects output into one buffer that keeps growing within a
 * test, and restoreOut puts the real stream back after every test.
 */
package com.rt.hightec.framework.oaw.extensions.invoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.rt.hightec.framework.common.core.system.HTStatus;
import com.rt.hightec.framework.oaw.exception.OawFrameworkException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.Date;

import org.eclipse.emf.mwe.core.WorkflowContext;
import org.eclipse.emf.mwe.core.issues.Issues;
import org.eclipse.emf.mwe.core.lib.AbstractWorkflowComponent2;
import org.eclipse.emf.mwe.core.monitor.NullProgressMonitor;
import org.eclipse.emf.mwe.core.monitor.ProgressMonitor;
import org.junit.After;
import org.junit.Test;

public class OawInvokerTest {

	/**
	 * The stream captured when the test instance is created, reinstated after each test.
	 */
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	@After
	public void restoreOut() {
		System.setOut(stdout);
	}

	private HTStatus run(OawInvoker invoker) throws OawFrameworkException {
		// Autoflush makes printed text land in the buffer right away; the buffer is never cleared,
		// so later checks in the same test also see earlier output.
		System.setOut(new PrintStream(printed, true));
		return invoker.runWorkflow();
	}

	private String workflow(String component) throws Exception {
		// Each call writes a new uniquely named file, removed when the JVM exits.
		File file = File.createTempFile("test", ".mwe");
		file.deleteOnExit();
		Files.writeString(file.toPath(), "<workflow>" + component + "</workflow>");
		return file.getPath();
	}

	/**
	 * Wraps an Xtend component that uses the JavaBeans metamodel and invokes the given expression.
	 */
	private String xtendWorkflow(String invoke) throws Exception {
		return workflow("<component class=\"org.eclipse.xtend.XtendComponent\">"
				+ "<metaModel class=\"org.eclipse.internal.xtend.type.impl.java.JavaBeansMetaModel\"/>"
				+ "<invoke value=\"" + invoke + "\"/></component>");
	}

	/**
	 * Reports a warning with an element and an error without one, after
	 * creating a status of its own.
	 */
	public static class Reporter extends AbstractWorkflowComponent2 {
		protected void invokeInternal(WorkflowContext ctx, ProgressMonitor monitor, Issues issues) {
			// This status is never attached, and the test expects exactly two entries, so a status
			// created inside a component does not reach the invoker's result.
			HTStatus.createRootStatus("own");
			// The third argument becomes the entry's element, expected as "2 model: [WARNING]:
			// odd"; the error has none, expected as "4 null: [ERROR]: broken".
			issues.addWarning(this, "odd", "model");
			issues.addError(this, "broken");
		}
	}

	@Test
	public void exampleGreetsWithPropertyAndAllExtensions() throws Exception {
		OawInvoker invoker = new OawInvoker("example/hello.mwe", new NullProgressMonitor());
		// The value contains "$1" and "&", and the test checks that it appears unchanged in the
		// greeting.
		invoker.addProperties("name", "$1 & Co.");
		HTStatus status = run(invoker);

		String out = printed.toString();
		assertTrue(out, out.contains("Hello $1 & Co.!"));
		assertTrue(out, out.contains("File separator: " + File.separator));
		assertTrue(out, out.contains("Date: " + DateFormat.getDateInstance(DateFormat.LONG).format(new Date())));
		// A clean run yields only the root message "Model validation" with no entries.
		assertEquals("Model validation", status.toString());
		assertTrue(status.getChildren().isEmpty());
	}

	@Test
	public void slotReachesWorkflowAndMissingSlotGivesErrorEntries() throws Exception {
		OawInvoker invoker = new OawInvoker(xtendWorkflow("example::hello::greet(name)"), new NullProgressMonitor());
		invoker.addslotContents("name", "Slot");
		assertTrue(run(invoker).getChildren().isEmpty());
		assertTrue(printed.toString().contains("Hello Slot!"));

		// The same invoker is reused after the slot is removed; the expected error entry names the
		// failing expression "greet(name)" with severity 4.
		invoker.deleteslotContents("name");
		HTStatus status = run(invoker);
		// The root reports the highest entry severity, here the error's 4.
		assertEquals(4, status.getSeverity());
		assertTrue(status.toString(), status.toString().contains("\n4 greet(name): "));
	}

	@Test
	public void issuesWithoutElementAreReported() throws Exception {
		HTStatus status = run(new OawInvoker(workflow("<component class=\"" + Reporter.class.getName() + "\"/>"),
				new NullProgressMonitor()));
		assertEquals(2, status.getChildren().size());
		assertTrue(status.toString(), status.toString().contains("\n4 null: [ERROR]: broken")
				&& status.toString().contains("\n2 model: [WARNING]: odd"));
	}

	@Test
	public void deletedPropertyFailsPreparation() throws Exception {
		OawInvoker invoker = new OawInvoker("example/hello.mwe", new NullProgressMonitor());
		invoker.addProperties("name", "World");
		// Deleting after adding leaves the property unset, and the run is expected to fail with
		// the wrapped internal message.
		invoker.deleteProperties("name");
		try {
			run(invoker);
			fail();
		} catch (OawFrameworkException e) {
			assertEquals("Running Workflow failed - Internal oAW-Exception", e.getMessage());
		}
	}

	@Test
	public void missingFileIsRefused() {
		try {
			// A nonexistent path is refused with a fixed message, and the detail text names the
			// file.
			new OawInvoker("missing.mwe", new NullProgressMonitor()).runWorkflow();
			fail();
		} catch (OawFrameworkException e) {
			assertEquals("Cant find workflow file", e.getMessage());
			assertTrue(e.getDetail().contains("missing.mwe"));
		}
	}
}
