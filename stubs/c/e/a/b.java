// Stand-in for the wheel picker library's change listener (OnWheelChangedListener), which no
// registry serves. Callers use it under the name c.e.a.b.
package c.e.a;

public interface b {
    /** Called when the wheel's current item moves from oldIndex to newIndex. */
    void a(g_2 wheel, int oldIndex, int newIndex);
}
