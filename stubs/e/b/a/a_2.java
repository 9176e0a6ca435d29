/* Stand-in for the wheel view library's adapter interface: item count and item at an index. */
package e.b.a;

public interface a_2 {
    int a();

    Object getItem(int index);
}
