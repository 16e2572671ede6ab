/*
 * Maps the cluster repository contract onto the REST client's cluster endpoint. Clusters are sent
 * and received as Cluster objects directly, with no converter between them, and are keyed by
 * getClusterId(). save chooses between update and add through an existence request. Every delete
 * goes through delete(String), which passes HTTP status errors to HandingExceptions. Paged reads
 * pair a page request with a count request.
 */
package meldevex.cashregistry.rest.repository;

import meldevex.cashregistry.rest.HandingExceptions;

import java.util.List;

import org.apache.commons.lang3.NotImplementedException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Repository;
import org.springframework.web.client.HttpStatusCodeException;

import su.obvaza.meldevex.core.cashregistry.domain.Cluster;
import su.obvaza.meldevex.core.cashregistry.repository.ClusterRepository;
import su.obvaza.meldevex.rest.client.IClientGetter;

@Repository
public class ClusterRepositoryRest extends ObjectRepositoryRest<Cluster> implements ClusterRepository {

    /**
     * Gives a client for each operation; no other state is kept in this class.
     */
    @Autowired
    private IClientGetter clientGetter;

    @Override
    public Iterable<Cluster> findAll(Sort sort) {
        throw new NotImplementedException("");
    }

    /**
     * PageImpl is built from the content, the pageable and the server's total from count().
     * Any sort in the pageable is not sent.
     */
    @Override
    public Page<Cluster> findAll(Pageable pageable) {
        // Example: page 0 of size 50 requests (0, 50). The total comes from a separate count()
        // request, and any sort in the pageable is not sent.
        return new PageImpl<Cluster>(clientGetter.getClient().getClusterEntity()
                .getClusters(pageable.getPageNumber(),pageable.getPageSize()), pageable, count());
    }

    @Override
    public <S extends Cluster> S save(S cluster) {
        // A null cluster id skips the request in exists() and leads to addCluster. Errors from
        // either write are not caught here.
        if(exists(cluster.getClusterId())) {
            clientGetter.getClient().getClusterEntity()
                    .updateCluster(cluster.getClusterId(), cluster);
        }
        else{
            clientGetter.getClient().getClusterEntity()
                    .addCluster(cluster);
        }

        // Returns the argument; the server's reply is not read back into it.
        return cluster;
    }

    @Override
    public <S extends Cluster> Iterable<S> save(Iterable<S> clusters) {
        for (Cluster cluster : clusters) {
            // One existence request plus one write per cluster.
            save(cluster);
        }

        return clusters;
    }

    @Override
    public Cluster findOne(String clusterId) {
        // Whatever the client returns, including null, is passed through unchanged.
        return clientGetter.getClient().getClusterEntity().getCluster(clusterId);
    }

    @Override
    public Cluster findByName(String clusterName) {
        throw new NotImplementedException("");
    }

    @Override
    public boolean exists(String clusterId) {
        // A null id is answered locally as false; an empty string is still sent to the server.
        if (clusterId == null) {
            return false;
        }
        return clientGetter.getClient().getClusterEntity().existsCluster(clusterId);
    }

    @Override
    public Iterable<Cluster> findAll(Iterable<String> strings) {
        throw new NotImplementedException("");
    }

    @Override
    public long count() {
        return clientGetter.getClient().getClusterEntity().countClusters();
    }

    @Override
    public void delete(String clusterId) {
        try{
            // HTTP status errors go to HandingExceptions.illegalArgumentHandingException; other
            // exceptions propagate to the caller.
            clientGetter.getClient().getClusterEntity().removeCluster(clusterId);
        }
        catch (HttpStatusCodeException exception){
            HandingExceptions.illegalArgumentHandingException(exception);
        }
    }

    @Override
    public void delete(Cluster object) {
        // Routes by cluster id, so the entity and collection deletes share the error handling of
        // delete(String).
        delete(object.getClusterId());
    }

    @Override
    public void delete(Iterable<? extends Cluster> iterable) {
        for(Cluster cluster : iterable){
            delete(cluster.getClusterId());
        }
    }

    @Override
    public void deleteAll() {
        throw new NotImplementedException("");
    }

    @Override
    public List<Cluster> findAll() {
        // Returns the client's list directly, without copying or converting it.
        return clientGetter.getClient().getClusterEntity().getClusters();
    }

    public IClientGetter getClientGetter() {
        return clientGetter;
    }

    public void setClientGetter(IClientGetter clientGetter) {
        this.clientGetter = clientGetter;
    }
}
