/*
 * Declares AppShell as an open class that takes all its behaviour from
 * SuppressedThrowableStrategy.
 */
package app.shell

import app.util.throwable.SuppressedThrowableStrategy

open class AppShell : SuppressedThrowableStrategy()
