package app.billing.dao;

/**
 * The single row of the full_widget table.
 */
public final class FullWidget {
    private final boolean entitled;

    public int id;

    public FullWidget(boolean entitled) {
        this.entitled = entitled;
    }

    public boolean getEntitled() {
        return entitled;
    }
}
