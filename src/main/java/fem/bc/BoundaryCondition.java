package fem.bc;

import fem.LabelComparator;

import figure.Vector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Boundary condition.
 */
public class BoundaryCondition {
    /** Label comparator. */
    protected static final LabelComparator LABEL_COMPARATOR = new LabelComparator();
    
    /** Temperature set. */
    protected ArrayList<Temperature> temperature = new ArrayList<Temperature>();
    
    /** Heat transfer condition set. */
    protected ArrayList<HeatTransferBound> htcs = new ArrayList<HeatTransferBound>();
    
    /** Heat flux condition set. */
    protected ArrayList<HeatFluxBound> flux = new ArrayList<HeatFluxBound>();
    
    /** Number of all nodes. */
    public int nodeCount;
    
    /** List of boundary conditions. */
    public int[] bcList;
    
    /**
     * Gets count of Temperatures.
     * @return count
     */
    public int temperatureCount() {
        return temperature.size();
    }
    
    /**
     * Gets Temperature.
     * @param i index
     * @return Temperature
     */
    public Temperature getTemperature(int i) {
        return temperature.get(i);
    }
    
    /**
     * Adds Temperature.
     * @param t temperature
     */
    public void addTemperature(Temperature t) {
        temperature.add(t);
    }
    
    /**
     * Gets count of HeatTransferBounds.
     * @return count
     */
    public int htcCount() {
        return htcs.size();
    }
    
    /**
     * Gets HeatTransferBound.
     * @param i index
     * @return HeatTransferBound
     */
    public HeatTransferBound getHTBound(int i) {
        return htcs.get(i);
    }
    
    /**
     * Adds HeatTransferBound.
     * @param hfb heat transfer boundary
     */
    public void addHTBound(HeatTransferBound hfb) {
        htcs.add(hfb);
    }
    
    /**
     * Gets count of HeatFluxBound.
     * @return count
     */
    public int fluxCount() {
        return flux.size();
    }
    
    /**
     * Gets HeatFluxBound.
     * @param i index
     * @return HeatFluxBound
     */
    public HeatFluxBound getFluxBound(int i) {
        return flux.get(i);
    }
    
    /**
     * Adds HeatFluxBound.
     * @param hfb heat flux boundary
     */
    public void addFluxBound(HeatFluxBound hfb) {
        flux.add(hfb);
    }
    
    /**
     * Clears options.
     */
    public void clear() {
        temperature.clear();
        htcs.clear();
        flux.clear();
    }
    
    /**
     * Initializes.
     */
    public void init() {
        temperature.trimToSize();
        htcs.trimToSize();
        flux.trimToSize();

        // Sorting reorders the lists, so indices held in bcList from an earlier call no longer
        // match; call bcList again after init().
        Collections.sort(temperature, LABEL_COMPARATOR);
        Collections.sort(htcs, LABEL_COMPARATOR);
        Collections.sort(flux, LABEL_COMPARATOR);
    }
    
    /**
     * Gets temperature list.
     * @return temperature
     */
    public ArrayList<Temperature> getTemperature() {
        // Returns the live list, so changes made through it affect this object and any indices
        // stored in bcList.
        return temperature;
    }
    
    /**
     * Initializes bcList: for each node the index of its temperature
     * condition, or -1 if there is none.
     * @param nc number of all nodes
     * @return count of temperature conditions
     */
    public int bcList(int nc) {
        nodeCount = nc;
        int count = temperatureCount();
        // Node labels index this array directly, so every temperature label must lie in 0..nc-1 or
        // an ArrayIndexOutOfBoundsException is thrown.
        bcList = new int[nodeCount];
        Arrays.fill(bcList, -1);
        for (int i = 0; i < count; i++) {
            Temperature t = getTemperature(i);
            // If two conditions share a node label, the later list index overwrites the earlier
            // one.
            bcList[t.label()] = i;
        }
        
        // This counts conditions, not distinct nodes marked, so it exceeds the marked nodes when
        // labels repeat.
        return count;
    }
    
    /**
     * Calculates load vector for the boundary condition.
     * @param nodeCount node count
     * @return LoadVector
     */
    public Vector loadVector(int nodeCount) {
        int count = temperatureCount();
        // The nodeCount argument shadows the field and is not stored; labels index the vector, so
        // each must be below it.
        Vector res = new Vector(nodeCount);
        for (int i = 0; i < count; i++) {
            Temperature t = getTemperature(i);
            res.add(t.label(), t.temperature());
        }
        
        return res;
    }
}
