// Stands in for the chart library fork's sync callback of its touch listener: drags to mirror on linked charts.
package touch;

public interface ChartSyncListener {
    void onTranslate(float dX, float dY);

    void onDragStateChanged(boolean isDragging);
}
