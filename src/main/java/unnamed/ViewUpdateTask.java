/*
 * Runnable that reads a value from its ViewUpdater and passes it to applyValue.
 */
package unnamed;

class ViewUpdateTask implements Runnable {

    ViewUpdateTask(ViewUpdater owner) {
        this.owner = owner;
    }
    
    public void run() {
        owner.applyValue(owner.readValue());
    }
    
    private final ViewUpdater owner;
}
