/*
 * Converts a restore dashboard between its REST DTO form and its domain form, in both directions,
 * by copying fields and rebuilding each nested part through a protected per-type helper.
 * convert2Domain and convert2Dto each copy id and userId, then pass the diagram list, the search
 * grid and the tree-object list to the matching helper. Each list helper calls its single-item
 * helper once per element. No state is kept between calls. A null dashboard, list, grid or element
 * maps to null.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import su.obvaza.meldevex.core.cashregistry.domain.RestoreDashboard;
import su.obvaza.meldevex.core.cashregistry.domain.RestoreDashboardSearchGrid;
import su.obvaza.meldevex.core.cashregistry.domain.RestoreDashboardTreeObject;
import su.obvaza.meldevex.core.cashregistry.domain.RestoreDiagram;
import su.obvaza.meldevex.rest.v2.api.models.RestoreDashboardDto;
import su.obvaza.meldevex.rest.v2.api.models.RestoreDashboardSearchGridDto;
import su.obvaza.meldevex.rest.v2.api.models.RestoreDashboardTreeObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.RestoreDiagramDto;

/**
 * Has no fields, and every call builds new target objects, lists and maps, so results from
 * separate calls never share a container.
 */
public class RestoreDashboardsMapperImpl implements RestoreDashboardsMapper {

    @Override
    public RestoreDashboard convert2Domain(RestoreDashboardDto object) {
        // A null dashboard yields null, not an empty RestoreDashboard, so callers must check the
        // result before using it.
        if ( object == null ) {
            return null;
        }

        RestoreDashboard restoreDashboard = new RestoreDashboard();

        restoreDashboard.setId( object.getId() );
        restoreDashboard.setUserId( object.getUserId() );
        // The diagram and tree-object lists are rebuilt rather than passed through, so the
        // returned dashboard owns new ArrayLists and adding to them leaves the DTO's lists
        // unchanged.
        restoreDashboard.setListRestoreDiagram( restoreDiagramDtoListToRestoreDiagramList( object.getListRestoreDiagram() ) );
        // A null search grid stays null; otherwise a new domain grid is built, with its own copies
        // of both filter maps.
        restoreDashboard.setSearchGrig( restoreDashboardSearchGridDtoToRestoreDashboardSearchGrid( object.getSearchGrig() ) );
        restoreDashboard.setListTreeObject( restoreDashboardTreeObjectDtoListToRestoreDashboardTreeObjectList( object.getListTreeObject() ) );

        return restoreDashboard;
    }

    @Override
    public RestoreDashboardDto convert2Dto(RestoreDashboard object) {
        if ( object == null ) {
            return null;
        }

        RestoreDashboardDto restoreDashboardDto = new RestoreDashboardDto();

        restoreDashboardDto.setId( object.getId() );
        restoreDashboardDto.setUserId( object.getUserId() );
        // Mirrors convert2Domain, using the domain-to-DTO helpers, so the two directions keep the
        // same shape and null handling.
        restoreDashboardDto.setListRestoreDiagram( restoreDiagramListToRestoreDiagramDtoList( object.getListRestoreDiagram() ) );
        restoreDashboardDto.setSearchGrig( restoreDashboardSearchGridToRestoreDashboardSearchGridDto( object.getSearchGrig() ) );
        restoreDashboardDto.setListTreeObject( restoreDashboardTreeObjectListToRestoreDashboardTreeObjectDtoList( object.getListTreeObject() ) );

        return restoreDashboardDto;
    }

    /**
     * The four geometry values are set only when the DTO holds a non-null value, so a missing
     * coordinate or size leaves whatever the new RestoreDiagram was constructed with. diagramType
     * is copied even when it is null.
     */
    protected RestoreDiagram restoreDiagramDtoToRestoreDiagram(RestoreDiagramDto restoreDiagramDto) {
        if ( restoreDiagramDto == null ) {
            return null;
        }

        RestoreDiagram restoreDiagram = new RestoreDiagram();

        if ( restoreDiagramDto.getXcoordinates() != null ) {
            restoreDiagram.setXcoordinates( restoreDiagramDto.getXcoordinates() );
        }
        if ( restoreDiagramDto.getYcoordinates() != null ) {
            restoreDiagram.setYcoordinates( restoreDiagramDto.getYcoordinates() );
        }
        if ( restoreDiagramDto.getWidth() != null ) {
            restoreDiagram.setWidth( restoreDiagramDto.getWidth() );
        }
        if ( restoreDiagramDto.getHeight() != null ) {
            restoreDiagram.setHeight( restoreDiagramDto.getHeight() );
        }
        restoreDiagram.setDiagramType( restoreDiagramDto.getDiagramType() );

        return restoreDiagram;
    }

    protected List<RestoreDiagram> restoreDiagramDtoListToRestoreDiagramList(List<RestoreDiagramDto> list) {
        if ( list == null ) {
            return null;
        }

        // Sized to the source list and filled in source order. A null element becomes a null
        // entry, so [a, null, b] maps to [A, null, B]. An empty list gives a new empty list, not
        // null.
        List<RestoreDiagram> list1 = new ArrayList<RestoreDiagram>( list.size() );
        for ( RestoreDiagramDto restoreDiagramDto : list ) {
            list1.add( restoreDiagramDtoToRestoreDiagram( restoreDiagramDto ) );
        }

        return list1;
    }

    protected RestoreDashboardSearchGrid restoreDashboardSearchGridDtoToRestoreDashboardSearchGrid(RestoreDashboardSearchGridDto restoreDashboardSearchGridDto) {
        if ( restoreDashboardSearchGridDto == null ) {
            return null;
        }

        RestoreDashboardSearchGrid restoreDashboardSearchGrid = new RestoreDashboardSearchGrid();

        // diagramType, widgetName, tableSearch and statusSelectElementInDiagram are copied by
        // reference with no null checks.
        restoreDashboardSearchGrid.setDiagramType( restoreDashboardSearchGridDto.getDiagramType() );
        restoreDashboardSearchGrid.setWidgetName( restoreDashboardSearchGridDto.getWidgetName() );
        restoreDashboardSearchGrid.setTableSearch( restoreDashboardSearchGridDto.getTableSearch() );
        restoreDashboardSearchGrid.setStatusSelectElementInDiagram( restoreDashboardSearchGridDto.getStatusSelectElementInDiagram() );
        // Each non-null filter map is copied into a new LinkedHashMap, which keeps the source's
        // iteration order and lets the domain grid change without touching the DTO's map. Keys and
        // values themselves are shared. A null map skips the setter entirely.
        Map<String, Object> map = restoreDashboardSearchGridDto.getSpecifiedFilter();
        if ( map != null ) {
            restoreDashboardSearchGrid.setSpecifiedFilter( new LinkedHashMap<String, Object>( map ) );
        }
        Map<String, Object> map1 = restoreDashboardSearchGridDto.getSpecifiedFactFilter();
        if ( map1 != null ) {
            restoreDashboardSearchGrid.setSpecifiedFactFilter( new LinkedHashMap<String, Object>( map1 ) );
        }

        return restoreDashboardSearchGrid;
    }

    protected RestoreDashboardTreeObject restoreDashboardTreeObjectDtoToRestoreDashboardTreeObject(RestoreDashboardTreeObjectDto restoreDashboardTreeObjectDto) {
        if ( restoreDashboardTreeObjectDto == null ) {
            return null;
        }

        RestoreDashboardTreeObject restoreDashboardTreeObject = new RestoreDashboardTreeObject();

        // A tree object carries only objectId and objectType, both copied as they are.
        restoreDashboardTreeObject.setObjectId( restoreDashboardTreeObjectDto.getObjectId() );
        restoreDashboardTreeObject.setObjectType( restoreDashboardTreeObjectDto.getObjectType() );

        return restoreDashboardTreeObject;
    }

    protected List<RestoreDashboardTreeObject> restoreDashboardTreeObjectDtoListToRestoreDashboardTreeObjectList(List<RestoreDashboardTreeObjectDto> list) {
        if ( list == null ) {
            return null;
        }

        // Same rules as the diagram list: presized, order kept, null elements kept as nulls.
        List<RestoreDashboardTreeObject> list1 = new ArrayList<RestoreDashboardTreeObject>( list.size() );
        for ( RestoreDashboardTreeObjectDto restoreDashboardTreeObjectDto : list ) {
            list1.add( restoreDashboardTreeObjectDtoToRestoreDashboardTreeObject( restoreDashboardTreeObjectDto ) );
        }

        return list1;
    }

    protected RestoreDiagramDto restoreDiagramToRestoreDiagramDto(RestoreDiagram restoreDiagram) {
        if ( restoreDiagram == null ) {
            return null;
        }

        RestoreDiagramDto restoreDiagramDto = new RestoreDiagramDto();

        // In this direction all four geometry values are copied without null checks, unlike the
        // DTO-to-domain diagram helper, so the two directions treat missing values differently.
        restoreDiagramDto.setXcoordinates( restoreDiagram.getXcoordinates() );
        restoreDiagramDto.setYcoordinates( restoreDiagram.getYcoordinates() );
        restoreDiagramDto.setWidth( restoreDiagram.getWidth() );
        restoreDiagramDto.setHeight( restoreDiagram.getHeight() );
        restoreDiagramDto.setDiagramType( restoreDiagram.getDiagramType() );

        return restoreDiagramDto;
    }

    protected List<RestoreDiagramDto> restoreDiagramListToRestoreDiagramDtoList(List<RestoreDiagram> list) {
        if ( list == null ) {
            return null;
        }

        List<RestoreDiagramDto> list1 = new ArrayList<RestoreDiagramDto>( list.size() );
        for ( RestoreDiagram restoreDiagram : list ) {
            list1.add( restoreDiagramToRestoreDiagramDto( restoreDiagram ) );
        }

        return list1;
    }

    protected RestoreDashboardSearchGridDto restoreDashboardSearchGridToRestoreDashboardSearchGridDto(RestoreDashboardSearchGrid restoreDashboardSearchGrid) {
        if ( restoreDashboardSearchGrid == null ) {
            return null;
        }

        RestoreDashboardSearchGridDto restoreDashboardSearchGridDto = new RestoreDashboardSearchGridDto();

        restoreDashboardSearchGridDto.setDiagramType( restoreDashboardSearchGrid.getDiagramType() );
        restoreDashboardSearchGridDto.setWidgetName( restoreDashboardSearchGrid.getWidgetName() );
        restoreDashboardSearchGridDto.setTableSearch( restoreDashboardSearchGrid.getTableSearch() );
        restoreDashboardSearchGridDto.setStatusSelectElementInDiagram( restoreDashboardSearchGrid.getStatusSelectElementInDiagram() );
        // Uses the same per-map copying as the DTO-to-domain grid helper: one new LinkedHashMap
        // per non-null map, with the setter skipped on null.
        Map<String, Object> map = restoreDashboardSearchGrid.getSpecifiedFilter();
        if ( map != null ) {
            restoreDashboardSearchGridDto.setSpecifiedFilter( new LinkedHashMap<String, Object>( map ) );
        }
        Map<String, Object> map1 = restoreDashboardSearchGrid.getSpecifiedFactFilter();
        if ( map1 != null ) {
            restoreDashboardSearchGridDto.setSpecifiedFactFilter( new LinkedHashMap<String, Object>( map1 ) );
        }

        return restoreDashboardSearchGridDto;
    }

    protected RestoreDashboardTreeObjectDto restoreDashboardTreeObjectToRestoreDashboardTreeObjectDto(RestoreDashboardTreeObject restoreDashboardTreeObject) {
        if ( restoreDashboardTreeObject == null ) {
            return null;
        }

        RestoreDashboardTreeObjectDto restoreDashboardTreeObjectDto = new RestoreDashboardTreeObjectDto();

        restoreDashboardTreeObjectDto.setObjectId( restoreDashboardTreeObject.getObjectId() );
        restoreDashboardTreeObjectDto.setObjectType( restoreDashboardTreeObject.getObjectType() );

        return restoreDashboardTreeObjectDto;
    }

    protected List<RestoreDashboardTreeObjectDto> restoreDashboardTreeObjectListToRestoreDashboardTreeObjectDtoList(List<RestoreDashboardTreeObject> list) {
        if ( list == null ) {
            return null;
        }

        // Preserves list order and size, so the position of a tree object matches in both forms.
        List<RestoreDashboardTreeObjectDto> list1 = new ArrayList<RestoreDashboardTreeObjectDto>( list.size() );
        for ( RestoreDashboardTreeObject restoreDashboardTreeObject : list ) {
            list1.add( restoreDashboardTreeObjectToRestoreDashboardTreeObjectDto( restoreDashboardTreeObject ) );
        }

        return list1;
    }
}
