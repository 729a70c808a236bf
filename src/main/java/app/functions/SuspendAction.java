package app.functions;

import E4.c_2;

/**
 * Declares no members of its own beyond what it inherits.
 */
public interface SuspendAction extends c_2 {
}
