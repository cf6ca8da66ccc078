/*
 * Builds one directed graph from a fixed seed, runs a JGraphT check on it, and records the
 * decisions taken along the way. main parses a decision list from its argument, or from
 * tmpdata.txt when the argument is "file", and loads earlier results from testres.txt. genGraph
 * then builds and checks the graph, and writeDecRec saves the recorded decisions. The methods
 * share static state: dec() numbers each call and links it to the latest decision one level up,
 * which down() and up() control. parseInput must run before genGraph, and writeDecRec after it.
 */
package edu.berkeley.cs.jqf.examples;

import com.pholser.junit.quickcheck.Pair;
import com.pholser.junit.quickcheck.generator.GenerationStatus;
import com.pholser.junit.quickcheck.random.SourceOfRandomness;

import edu.berkeley.cs.jqf.examples.jgrapht.GraphModel;
import edu.berkeley.cs.jqf.examples.jgrapht.ModelBasedGraphGenerator;
import edu.berkeley.cs.jqf.fuzz.junit.quickcheck.NonTrackingGenerationStatus;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.jgrapht.Graph;
import org.jgrapht.alg.TransitiveReduction;
import org.jgrapht.alg.connectivity.BiconnectivityInspector;
import org.jgrapht.alg.interfaces.VertexScoringAlgorithm;
import org.jgrapht.alg.lca.NaiveLCAFinder;
import org.jgrapht.alg.scoring.BetweennessCentrality;
import org.jgrapht.alg.shortestpath.DijkstraShortestPath;
import org.jgrapht.graph.DefaultEdge;

public class MainTest{

    /**
     * Running decision counter; the first dec() call gets number 1.
     */
    public static int decCnt = 0;
    public static int level = 1;
    /**
     * Maps each nesting level to the number of the last decision made at it; level 0 is never set,
     * so top-level decisions get parent 0.
     */
    public static Map<Integer, Integer> decFaByLevel= new HashMap<>();
    /**
     * Null means record mode: dec() always answers true and writeDecRec writes allList. Non-null
     * means replay mode, where only listed pairs are enabled.
     */
    public static List decList = null;
    /**
     * Every (parent, decision) pair, in call order.
     */
    public static List<Pair<Integer, Integer>> allList = new ArrayList<>();
    /**
     * Graph string mapped to its stored result line from testres.txt.
     */
    public static Map<String, String> testedRes = new HashMap<>();

    public static void down(){
        level ++;
    }
    public static void up(){
        level --;
    }
    // Records a decision as (parent decision, this decision) and reports whether it is enabled.
    public static boolean dec(){
        decCnt ++;
        // Example: at level 1 the first call gives (0,1); after down(), the next call at level 2
        // gives (1,2).
        int curFather = decFaByLevel.getOrDefault(level - 1, 0);
        decFaByLevel.put(level, decCnt);
        Pair<Integer, Integer> id = new Pair<>(curFather, decCnt);
        allList.add(id);
        if(decList != null)
            return decList.contains(id);
        return true;
    }

    public static void parseInput(String s){
        // Starts with an empty list, so a successful parse always leaves replay mode on, even with
        // no pairs.
        decList = new ArrayList<>();
        if(s.equals("file")){
            try {
                // If the read fails, s stays "file", the parse below fails, and decList falls back
                // to null.
                s = new String(Files.readAllBytes(Paths.get("tmpdata.txt")));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try (BufferedReader reader = new BufferedReader(new FileReader("testres.txt"))) {
            String code = null;
            String line;
            // Lines come in pairs: graph string, then its recorded result.
            while ((line = reader.readLine()) != null) {
                // A trailing line with no partner is dropped.
                if(code == null)
                    code = line;
                else {
                    testedRes.put(code, line);
                    code = null;
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try{
            // Trace: "[0-1], [1-2]" loses its spaces, '-' becomes '=', and splitting on commas
            // gives "[0=1]" and "[1=2]". These become the pairs (0,1) and (1,2). Any malformed
            // entry sends the whole parse to the catch.
            String[] sarr = s.replace("\n", "").replace(" ", "").replace("-", "=").split(",");
            for(String x : sarr){
                String[] xp = x.replace("[", "").replace("]", "").split("=");
                decList.add(new Pair(Integer.parseInt(xp[0]), Integer.parseInt(xp[1])));
            }
        } catch(Exception e){
            decList = null;
            System.out.println("parse error!");
        }
    }
    public static void writeDecRec(){
        // Writes only in record mode.
        if(decList != null)
            return;
        File file = new File("bug.dec_rec.txt");
        try {
            OutputStream output = new FileOutputStream(file);
            String message = allList.toString();
            byte[] data = message.getBytes();
            output.write(data);
            output.close();
            System.out.println("write rec dec!");
        } catch(IOException e){
            e.printStackTrace();
        }
    }

    /**
     * Fixed graph model: 100 nodes, 500 edges, p of 0.5, unweighted, with no loops or multi-edges.
     */
    static class myGraph implements GraphModel{
        public int nodes()
        {
            return 100;
        }

        public int edges()
        {
            return 500;
        }

        public double p()
        {
            return 0.5;
        }

        public boolean weighted()
        {
            return false;
        }


        public boolean loops()
        {
            return false;
        }

        public boolean multiGraph()
        {
            return false;
        }

        @Override
        public Class<? extends Annotation> annotationType() {
            return null;
        }
    }

    public static String maybeNull(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString();
    }

    /**
     * Computes the path from vertex 1 to vertex 4 twice and prints both results, using maybeNull
     * so an absent path prints as "null".
     */
    public static boolean mockCheck(Graph g) {
        Object res1 = new DijkstraShortestPath(g).getPath(1, 4);
        Object res2 = new DijkstraShortestPath(g).getPath(1, 4);

        System.out.println("dij="+maybeNull(res1)
        + ",delta="+maybeNull(res2)
        );

        return res1 != res2;
    }

    /**
     * Returns true only when computing betweenness scores throws.
     */
    public static boolean mockCheck3(Graph g) {
        try {
            VertexScoringAlgorithm<Integer, Double> bc = new BetweennessCentrality<>(g);
            bc.getScores();
            return false;
        } catch (Exception e){
            return true;
        }
    }

    public static boolean mockCheck6(Graph g) {
        Set s = new BiconnectivityInspector(g).getBlocks();
        System.out.println(s);
        return true;
    }

    /**
     * Returns true only for a non-empty graph whose every edge is removed by transitive reduction,
     * which changes g in place. mockCheck8 behaves the same.
     */
    public static boolean mockCheck7(Graph g){
        if(g.edgeSet().size() == 0)
            return false;
        TransitiveReduction.INSTANCE.reduce(g);
        return g.edgeSet().size() == 0;
    }

    public static boolean mockCheck8(Graph g){
        if(g.edgeSet().size() == 0)
            return false;
        TransitiveReduction.INSTANCE.reduce(g);
        return g.edgeSet().size() == 0;
    }

    /**
     * Prints the lowest-common-ancestor set of vertices 1 and 50 and always returns true.
     */
    public static boolean mockCheck9(Graph g){
        NaiveLCAFinder<Object, DefaultEdge> naiveLcaFinder =
                new NaiveLCAFinder<>(g);
        Set<Object> lcaSet = naiveLcaFinder.getLCASet(1,50);
        System.out.println(lcaSet);
        return true;
    }
    public static void genGraph(){
        ModelBasedGraphGenerator generator = new ModelBasedGraphGenerator();
        generator.configure(new myGraph());
        generator.setDirected(true);
        SourceOfRandomness sr = new SourceOfRandomness(new Random());
        GenerationStatus genStatus = new NonTrackingGenerationStatus(sr);
        // The fixed seed makes the random draws repeat on every run.
        sr.setSeed(12345);
        Graph g = generator.generate(sr, genStatus);
        int nn = g.vertexSet().size();
        int mm = g.edgeSet().size();
        String graphStr = g.toString();
        // The "B" prefix forms the key that is looked up in the testres.txt results.
        graphStr = "B" + graphStr;
        System.out.println(graphStr);
        // A graph already tested prints its stored result and skips the check.
        if(testedRes.containsKey(graphStr)){
            System.out.println("GReduce-duplicate.");
            System.out.println(testedRes.get(graphStr));
            return;
        }

        boolean res = mockCheck9(g);
        System.out.println(res);
        System.out.println("n="+nn);
        System.out.println("m="+mm);

    }

    /**
     * Example: "3,5" gives [3, 5]; a non-numeric item throws NumberFormatException.
     */
    static List parseArray(String s){
        String str[]=s.split(",");
        int size=str.length;
        List arr = new ArrayList<>();
        for(int i=0;i<size;i++)
        {
            arr.add(Integer.parseInt(str[i]));
        }
        return arr;
    }

    public static void main(String[] args) {
        // Needs one argument; with none, this throws ArrayIndexOutOfBoundsException.
        String s = args[0];
        parseInput(s);

        genGraph();
        // Runs after generation, so allList holds every decision recorded up to this point.
        writeDecRec();


    }

}
