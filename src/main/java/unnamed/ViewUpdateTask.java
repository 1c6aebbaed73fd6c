package unnamed;

class ViewUpdateTask implements Runnable {

    ViewUpdateTask(ViewUpdater owner) {
        this.owner = owner;
    }
    
    public void run() {
        ViewUpdater.applyValue(owner, ViewUpdater.readValue(owner));
    }
    
    private final ViewUpdater owner;
}
