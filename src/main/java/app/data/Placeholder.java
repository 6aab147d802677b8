/*
 * Empty final class with no members or behaviour.
 */
package app.data;

public final class Placeholder
{
}
