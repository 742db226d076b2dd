/*
 * Empty marker interface with no members.
 */
package space.proximity.app.dao

interface DaoMarker
