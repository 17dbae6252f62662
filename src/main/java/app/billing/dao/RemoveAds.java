package app.billing.dao;

/**
 * The single row of the remove_ads table.
 */
public final class RemoveAds {
    private final boolean entitled;

    public int id;

    public RemoveAds(boolean entitled) {
        this.entitled = entitled;
    }

    public boolean getEntitled() {
        return entitled;
    }
}
