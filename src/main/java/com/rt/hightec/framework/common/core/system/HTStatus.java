/*
 * Builds a severity-tagged message tree: a root with severity 0 collects entries, so the root
 * reports the highest severity among its entries. toString renders the root message and one line
 * per direct entry; entries nested deeper still count for severity but are not printed.
 */
package com.rt.hightec.framework.common.core.system;

import java.util.ArrayList;
import java.util.List;

/**
 * A status tree: a root with one entry per reported error or warning.
 */
public class HTStatus {

	private final int severity;
	private final String element;
	private final String message;
	/**
	 * getChildren returns this same list, so adding to the returned list changes the tree and its
	 * severity.
	 */
	private final List<HTStatus> children = new ArrayList<HTStatus>();

	private HTStatus(int severity, String element, String message) {
		this.severity = severity;
		this.element = element;
		this.message = message;
	}

	/**
	 * Creates a root without entries.
	 */
	public static HTStatus createRootStatus(String message) {
		return new HTStatus(0, null, message);
	}

	/**
	 * Creates an entry, to be added to a root.
	 */
	public static HTStatus createStatus(int severity, String element, String message) {
		return new HTStatus(severity, element, message);
	}

	/**
	 * Adds an entry.
	 */
	public void add(HTStatus child) {
		children.add(child);
	}

	/**
	 * The own severity of an entry; for a root the highest of its entries, 0 with none.
	 */
	public int getSeverity() {
		int max = severity;
		// Recurses into each entry, so nested entries count as well; for example, a root holding
		// entries of severity 2 and 4 yields 4.
		for (int i = 0; i < children.size(); i++)
			max = Math.max(max, children.get(i).getSeverity());
		return max;
	}

	/**
	 * The entries, in the order they were added.
	 */
	public List<HTStatus> getChildren() {
		return children;
	}

	/**
	 * The message, then a line per entry with its severity, element and message.
	 */
	public String toString() {
		StringBuilder text = new StringBuilder(message);
		for (int i = 0; i < children.size(); i++) {
			HTStatus child = children.get(i);
			// Uses the entry's own severity field rather than getSeverity, and a null element is
			// appended as the text "null", for example "4 null: broken".
			text.append("\n").append(child.severity).append(" ").append(child.element)
					.append(": ").append(child.message);
		}
		return text.toString();
	}
}
