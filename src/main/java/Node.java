import java.util.Vector;

/**
 * A tree node whose elements are its children.
 */
public class Node extends Vector<Node> {
    int value;
    
    public Node(int val) {
        value = val;
    }
    
    public void addNode(Node n) {
        add(n);
        calcChildValue();
    }
    
    /**
     * The rounded average of the children, so children 5 and 6 give 6. With no children it would
     * divide by zero; addNode only calls it after an add.
     */
    protected int calcChildValue() {
        int val = 0;
        for(int i = 0; i < size(); i++) {
            val += elementAt(i).value;
        }
        value = Math.round((float) val/size());
        return value;
    }
}
