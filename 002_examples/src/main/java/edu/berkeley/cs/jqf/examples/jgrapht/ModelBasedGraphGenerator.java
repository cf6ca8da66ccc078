package edu.berkeley.cs.jqf.examples.jgrapht;

import com.pholser.junit.quickcheck.generator.GenerationStatus;
import com.pholser.junit.quickcheck.generator.Generator;
import com.pholser.junit.quickcheck.random.SourceOfRandomness;

import edu.berkeley.cs.jqf.examples.MainTest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jgrapht.Graph;
import org.jgrapht.graph.DefaultWeightedEdge;
import org.jgrapht.graph.builder.GraphTypeBuilder;

/**
 * Generates a graph of the configured model. Each vertex is one of MainTest's decisions, with one
 * decision a level down for each edge drawn from it; an element goes into the graph only when its
 * decision is enabled, and an edge only when both its ends went in.
 */
public class ModelBasedGraphGenerator extends Generator<Graph> {
    private GraphModel model;
    private boolean directed;

    public ModelBasedGraphGenerator() {
        super(Graph.class);
    }

    public void configure(GraphModel model) {
        this.model = model;
    }

    public void setDirected(boolean directed) {
        this.directed = directed;
    }

    private record Edge(int source, int target, double weight) {
    }

    @Override
    public Graph generate(SourceOfRandomness random, GenerationStatus status) {
        int nodes = model.nodes();
        // Every draw is made before any decision, so the same randomness gives the same draws and
        // decision ids whatever the decisions say.
        List<List<Edge>> edgesFrom = new ArrayList<>();
        for (int v = 0; v < nodes; v++) {
            edgesFrom.add(new ArrayList<>());
        }
        Set<List<Integer>> drawn = new HashSet<>();
        for (int i = 0; i < model.edges(); i++) {
            int source = random.nextInt(nodes);
            int target = random.nextInt(nodes);
            boolean kept = random.nextDouble() < model.p();
            double weight = random.nextDouble();
            List<Integer> pair = directed || source <= target ? List.of(source, target) : List.of(target, source);
            if (kept && (model.loops() || source != target) && (drawn.add(pair) || model.multiGraph())) {
                edgesFrom.get(source).add(new Edge(source, target, weight));
            }
        }

        boolean[] inGraph = new boolean[nodes];
        List<Edge> chosen = new ArrayList<>();
        for (int v = 0; v < nodes; v++) {
            inGraph[v] = MainTest.dec();
            MainTest.down();
            for (Edge edge : edgesFrom.get(v)) {
                if (MainTest.dec()) {
                    chosen.add(edge);
                }
            }
            MainTest.up();
        }

        GraphTypeBuilder<Integer, DefaultWeightedEdge> type = directed ? GraphTypeBuilder.directed() : GraphTypeBuilder.undirected();
        Graph<Integer, DefaultWeightedEdge> graph = type.allowingSelfLoops(model.loops())
                .allowingMultipleEdges(model.multiGraph()).weighted(model.weighted())
                .edgeClass(DefaultWeightedEdge.class).buildGraph();
        for (int v = 0; v < nodes; v++) {
            if (inGraph[v]) {
                graph.addVertex(v);
            }
        }
        for (Edge edge : chosen) {
            if (inGraph[edge.source()] && inGraph[edge.target()]) {
                DefaultWeightedEdge added = graph.addEdge(edge.source(), edge.target());
                if (model.weighted()) {
                    graph.setEdgeWeight(added, edge.weight());
                }
            }
        }
        return graph;
    }
}
