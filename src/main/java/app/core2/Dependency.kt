/*
 * Links a dependent work spec id to the prerequisite it waits on.
 */
package app.core2

class Dependency(val workSpecId: String?, val prerequisiteId: String)
