package com.rt.hightec.framework.oaw.extensions.invoke;

import com.rt.hightec.framework.common.core.system.HTStatus;
import com.rt.hightec.framework.oaw.exception.OawFrameworkException;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.mwe.core.WorkflowRunner;
import org.eclipse.emf.mwe.core.issues.Issues;
import org.eclipse.emf.mwe.core.issues.IssuesImpl;
import org.eclipse.emf.mwe.core.issues.MWEDiagnostic;
import org.eclipse.emf.mwe.core.monitor.NullProgressMonitor;

/**
 * Runs one workflow file; properties go to preparation, slot contents to execution.
 */
public class OawInvoker {

	private final String wfFile;
	private final Map<String, String> properties = new HashMap<String, String>();
	private final Map<String, String> slotContents = new HashMap<String, String>();
	private final NullProgressMonitor prog;

	/**
	 * Create an instance to run an OAW Workflow Programmatically.
	 *
	 * @param workflowFile
	 *            The full qualified path the workflow file.
	 * @param prog
	 *            The oAW-ProgressMonitor used while running the workflow.
	 */
	public OawInvoker(String workflowFile, NullProgressMonitor prog) {
		this.wfFile = workflowFile;
		this.prog = prog;
	}

	/**
	 * Adds a value to a variable in oAW-Property Slot
	 *
	 * @param key
	 *            The Name of the variable.
	 * @param value
	 *            The value which will be added to the variable.
	 */
	public void addProperties(String key, String value) {
		// An existing key is overwritten, and entries stay for every later run.
		properties.put(key, value);
	}

	/**
	 * Deletes a variable by name.
	 *
	 * @param key
	 *            The Name of the variable.
	 */
	public void deleteProperties(String key) {
		properties.remove(key);
	}

	/**
	 * Adds a value to a variable in oAW-Slottable Slot
	 *
	 * @param key
	 *            The Name of the variable.
	 * @param value
	 *            The value which will be added to the variable.
	 */
	public void addslotContents(String key, String value) {
		slotContents.put(key, value);
	}

	/**
	 * Deletes a variable by name.
	 *
	 * @param key
	 *            The Name of the variable.
	 */
	public void deleteslotContents(String key) {
		slotContents.remove(key);
	}

	/**
	 * Executes the workflow. A failed preparation of the workflow is
	 * reported as an OawFrameworkException. Validation-Errors and Warnings
	 * will be reported as HTStatus entries.
	 *
	 * @return The root HTStatus of the model validation.
	 * @throws OawFrameworkException
	 *             The workflow file is not readable or the workflow could not
	 *             be prepared.
	 */
	public HTStatus runWorkflow() throws OawFrameworkException {
		// Checked first so a missing or unreadable file gets its own message before the runner is
		// built.
		validateWorkflowFile();

		WorkflowRunner wfr = new WorkflowRunner();
		Issues issues = new IssuesImpl();
		HTStatus status = HTStatus.createRootStatus("Model validation");

		// Preparation failure has no cause object, so the detail is only "unknown".
		if (!wfr.prepare(wfFile, prog, properties))
			throw new OawFrameworkException(
					"Running Workflow failed - Internal oAW-Exception",
					"unknown");

		// Issues are read only when execution reports failure; a successful run returns the status
		// without them.
		if (!wfr.executeWorkflow(slotContents, issues)) {
			MWEDiagnostic[] errors = issues.getErrors();
			MWEDiagnostic[] warnings = issues.getWarnings();

			for (int i = 0; i < errors.length; i++)
				status.add(HTStatus.createStatus(Diagnostic.ERROR, String.valueOf(errors[i]
						.getElement()), errors[i].toString()));

			for (int i = 0; i < warnings.length; i++)
				status.add(HTStatus.createStatus(Diagnostic.WARNING, String.valueOf(warnings[i]
						.getElement()), warnings[i].toString()));
		}

		return status;
	}

	private void validateWorkflowFile() throws OawFrameworkException {
		File f = new File(wfFile);

		// Existence is tested before readability so each case gets its own message.
		if (!f.exists())
			throw new OawFrameworkException("Cant find workflow file", "The file \""
					+ wfFile + "\" is not available");

		if (!f.canRead())
			throw new OawFrameworkException("Can`t read workflow file \""
					+ wfFile + "\"",
					"Maybe you`re not authorizied to read this file");

	}

	/**
	 * Runs the workflow file args[0]; each further argument key=value is a
	 * property. Prints the status, or the failure and exits with 1.
	 */
	public static void main(String[] args) {
		OawInvoker invoker = new OawInvoker(args[0], new NullProgressMonitor());
		for (int i = 1; i < args.length; i++) {
			String[] property = args[i].split("=", 2);
			invoker.addProperties(property[0], property[1]);
		}
		try {
			System.out.println(invoker.runWorkflow());
		} catch (OawFrameworkException e) {
			System.err.println(e.getMessage() + ": " + e.getDetail());
			System.exit(1);
		}
	}
}
