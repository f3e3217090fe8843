/*
 * Empty type; Gson maps Setting's AdAppNext object into it, keeping nothing.
 */
package andy.mangafree.mangareaderonline.model;

class AdAppNext {
}
