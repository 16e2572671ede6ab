/*
 * Two-way conversion contract between a domain type and its DTO.
 */
package su.obvaza.meldevex.common.rest;

public interface DtoMapper<DOMAIN, DTO> {

       DTO convert2Dto(DOMAIN src);

       DOMAIN convert2Domain(DTO src);

}
