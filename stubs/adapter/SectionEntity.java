// Stand-in for BaseRecyclerViewAdapterHelper 2.x's SectionEntity (not served by Maven Central): a row
// of a sectioned list, either a section header (isHeader, header text) or an item.
package adapter;

public abstract class SectionEntity {

    public boolean isHeader;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionEntity() {
    }
}
